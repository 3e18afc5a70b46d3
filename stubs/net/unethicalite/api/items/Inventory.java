// Stand-in for the client's API: the inventory's 28 slots. Names match exactly, so null matches only null.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
    private static final int SIZE = 28;

    public static boolean contains(String... names)
    {
        return getFirst(names) != null;
    }

    public static boolean contains(Predicate<Item> filter)
    {
        return getFirst(filter) != null;
    }

    public static Item getFirst(int... ids)
    {
        return getFirst(item -> IntStream.of(ids).anyMatch(id -> id == item.getId()));
    }

    public static Item getFirst(String... names)
    {
        return getFirst(named(names));
    }

    public static Item getFirst(Predicate<Item> filter)
    {
        return Static.getClient().inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static List<Item> getAll(Predicate<Item> filter)
    {
        return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static List<Item> getAll(String... names)
    {
        return getAll(named(names));
    }

    public static int getCount(String... names)
    {
        return getAll(names).size();
    }

    public static int getFreeSlots()
    {
        // Each list entry fills one slot whatever its quantity, as the stub's items carry none.
        return SIZE - Static.getClient().inventory.size();
    }

    public static boolean isFull()
    {
        return getFreeSlots() <= 0;
    }

    /** Drops every item of these names; true when it dropped something. */
    public static boolean dropAll(String... names)
    {
        List<Item> dropped = getAll(names);
        dropped.forEach(item -> Static.getClient().act("drop " + item));
        // The items leave at once; in the game a drop empties the slot only after the server has
        // made it.
        Static.getClient().inventory.removeAll(dropped);
        return !dropped.isEmpty();
    }

    private static Predicate<Item> named(String... names)
    {
        return item -> Arrays.asList(names).contains(item.getName());
    }
}
