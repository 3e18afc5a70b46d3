// Stand-in for the client's API: the banks a walker can reach; here only the one the trek uses.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
    BURGH_DE_ROTT_BANK(new WorldArea(new WorldPoint(3494, 3210, 0), new WorldPoint(3498, 3213, 0)));

    private final WorldArea area;

    BankLocation(WorldArea area)
    {
        this.area = area;
    }

    public WorldArea getArea()
    {
        return area;
    }

    public static BankLocation getNearest()
    {
        return Arrays.stream(values())
                .min(Comparator.comparingInt(bank -> bank.area.distanceTo2D(Players.getLocal().getWorldArea())))
                .orElse(null);
    }
}
