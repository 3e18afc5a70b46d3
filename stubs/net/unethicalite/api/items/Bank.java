// Stand-in for the client's API: the bank. Each bank entry is one item; withdrawing moves entries into the inventory.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Bank
{
    public enum WithdrawMode
    {
        ITEM
    }

    public static boolean isOpen()
    {
        return Static.getClient().bankOpen;
    }

    public static void open()
    {
        Static.getClient().act("open bank");
        Static.getClient().bankOpen = true;
    }

    public static void close()
    {
        Static.getClient().act("close bank");
        Static.getClient().bankOpen = false;
    }

    public static boolean contains(Predicate<Item> filter)
    {
        return Static.getClient().bank.stream().anyMatch(filter);
    }

    public static void withdraw(int id, int amount, WithdrawMode mode)
    {
        withdraw(item -> item.getId() == id, amount, mode);
    }

    /** Withdraws up to the amount of the first matching item, as far as the inventory has room. */
    public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode)
    {
        Client client = Static.getClient();
        Item first = client.bank.stream().filter(filter).findFirst().orElse(null);
        client.act("withdraw " + amount + " of " + (first == null ? "nothing" : first));
        if (first == null)
        {
            return;
        }
        List<Item> taken = client.bank.stream().filter(item -> item.getId() == first.getId())
                .limit(Math.max(0, Math.min(amount, Inventory.getFreeSlots()))).collect(Collectors.toList());
        client.bank.removeAll(taken);
        client.inventory.addAll(taken);
    }
}
