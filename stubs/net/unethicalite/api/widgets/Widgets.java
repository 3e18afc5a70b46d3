// Stand-in for the client's API: interface components by group, child and index.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
    public static Widget get(int group, int child)
    {
        return Static.getClient().getWidget(group << 16 | child);
    }

    public static Widget get(int group, int child, int index)
    {
        Widget parent = get(group, child);
        return parent == null || index >= parent.getChildren().size() ? null : parent.getChildren().get(index);
    }
}
