// Stand-in for the game client's API: a tile of the world.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
    int x;
    int y;
    int plane;

    /** Tiles between the two points in the larger of the two axes; none can be walked across planes. */
    public int distanceTo(WorldPoint other)
    {
        if (plane != other.plane)
        {
            return Integer.MAX_VALUE;
        }
        return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
    }
}
