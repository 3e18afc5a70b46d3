// Stand-in for the game client's API: an interface component, with its dynamic children.
package net.runelite.api.widgets;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.unethicalite.client.Static;

@Getter
public class Widget
{
    private final int id;
    private final int index;
    @Setter
    private boolean visible = true;
    private final List<Widget> children = new ArrayList<>();

    public Widget(int id)
    {
        this(id, -1);
    }

    /** A dynamic child: it shares its parent's id and stands at this index. */
    public Widget(int id, int index)
    {
        this.id = id;
        this.index = index;
    }

    public void interact(String action)
    {
        Static.getClient().act("interact " + this);
    }

    public void interact(int identifier, int opcode, int param0, int param1)
    {
        Static.getClient().act("interact " + this + " menu " + identifier + "," + opcode + "," + param0 + "," + param1);
    }

    @Override
    public String toString()
    {
        return "widget " + (id >> 16) + ":" + (id & 0xFFFF) + (index < 0 ? "" : "[" + index + "]");
    }
}
