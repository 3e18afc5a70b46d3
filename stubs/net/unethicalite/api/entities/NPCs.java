// Stand-in for the client's API: the non-player characters in the scene.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs
{
    public static NPC getNearest(Predicate<NPC> filter)
    {
        return TileObjects.nearest(Static.getClient().npcs, filter);
    }
}
