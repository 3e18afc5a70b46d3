// Stand-in for the game client's API: an item in the inventory, the equipment or the bank.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item implements Interactable
{
    private final int id;
    private final String name;
    private final List<String> actions;

    public Item(int id, String name, String... actions)
    {
        this.id = id;
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public void useOn(TileObject target)
    {
        Static.getClient().act("use " + this + " on " + target);
    }

    public void useOn(Item target)
    {
        Static.getClient().act("use " + this + " on " + target);
    }

    @Override
    public String toString()
    {
        return "item " + id + " " + name;
    }
}
