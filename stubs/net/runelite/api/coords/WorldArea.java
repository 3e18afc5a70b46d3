// Stand-in for the game client's API: a rectangle of tiles, given by its south-west and north-east corners.
package net.runelite.api.coords;

import net.runelite.api.Locatable;

public class WorldArea
{
    private final WorldPoint southWest;
    private final WorldPoint northEast;

    public WorldArea(WorldPoint southWest, WorldPoint northEast)
    {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public boolean contains(Locatable locatable)
    {
        WorldPoint point = locatable.getWorldLocation();
        return point.getPlane() == southWest.getPlane()
                && point.getX() >= southWest.getX() && point.getX() <= northEast.getX()
                && point.getY() >= southWest.getY() && point.getY() <= northEast.getY();
    }

    /** Tiles between the nearest edges of the two areas, in the larger of the two axes; 0 when they overlap. */
    public int distanceTo2D(WorldArea other)
    {
        int dx = Math.max(0, Math.max(other.southWest.getX() - northEast.getX(), southWest.getX() - other.northEast.getX()));
        int dy = Math.max(0, Math.max(other.southWest.getY() - northEast.getY(), southWest.getY() - other.northEast.getY()));
        return Math.max(dx, dy);
    }

    @Override
    public String toString()
    {
        return "area " + southWest.getX() + "," + southWest.getY() + " to " + northEast.getX() + "," + northEast.getY();
    }
}
