// Stand-in for the game client's API: the local player. Nothing walks or animates: tests set these.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player implements Locatable
{
    private WorldPoint worldLocation;
    private boolean moving;
    private boolean animating;
    private Locatable interacting;

    public Player(WorldPoint worldLocation)
    {
        this.worldLocation = worldLocation;
    }

    public WorldArea getWorldArea()
    {
        return new WorldArea(worldLocation, worldLocation);
    }
}
