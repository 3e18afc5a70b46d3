// Stand-in for the plug-in framework: the items, by id and amount, a plug-in wants in the inventory.
package gg.normetro.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

public class InventorySetup
{
    private final Map<Integer, Integer> amounts = new LinkedHashMap<>();

    public void add(int itemId, int amount)
    {
        amounts.put(itemId, amount);
    }

    /** One of the item when it is wanted, none otherwise. */
    public void add(int itemId, boolean wanted)
    {
        if (wanted)
        {
            add(itemId, 1);
        }
    }

    /** True when the inventory holds at least each amount. */
    public boolean matchesInventory()
    {
        return amounts.entrySet().stream().allMatch(entry -> count(entry.getKey()) >= entry.getValue());
    }

    /** Takes from the open bank what the inventory lacks. */
    public void withdraw()
    {
        amounts.forEach((itemId, amount) ->
        {
            int lacking = amount - count(itemId);
            if (lacking > 0)
            {
                Bank.withdraw(itemId, lacking, Bank.WithdrawMode.ITEM);
            }
        });
    }

    private static int count(int itemId)
    {
        return Inventory.getAll(item -> item.getId() == itemId).size();
    }
}
