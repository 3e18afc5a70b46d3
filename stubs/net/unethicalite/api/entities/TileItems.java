// Stand-in for the client's API: the items lying on the ground.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
    public static TileItem getNearest(String... names)
    {
        return TileObjects.nearest(Static.getClient().tileItems, item -> Arrays.asList(names).contains(item.getName()));
    }
}
