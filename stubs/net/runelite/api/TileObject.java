// Stand-in for the game client's API: an object on a tile (a booth, a bridge, a bog tile...).
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;

@Getter
public class TileObject implements Locatable, Interactable
{
    private final int id;
    private final String name;
    private final WorldPoint worldLocation;
    private final List<String> actions;

    public TileObject(int id, String name, WorldPoint worldLocation, String... actions)
    {
        this.id = id;
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = Arrays.asList(actions);
    }

    @Override
    public String toString()
    {
        return "object " + id + " " + name + " at " + worldLocation.getX() + "," + worldLocation.getY();
    }
}
