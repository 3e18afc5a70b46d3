// Stand-in for the game client's API: an item lying on the ground.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

@Getter
public class TileItem implements Locatable
{
    private final String name;
    private final WorldPoint worldLocation;

    public TileItem(String name, WorldPoint worldLocation)
    {
        this.name = name;
        this.worldLocation = worldLocation;
    }

    /**
     * The action is ignored and the act only recorded, unlike the client, which sends it.
     */
    public void interact(String action)
    {
        Static.getClient().act("interact " + this);
    }

    @Override
    public String toString()
    {
        return "ground item " + name;
    }
}
