// Stand-in for the client's API: walking and running. Nothing walks: a walk is recorded as an act.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldArea;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public class Movement
{
    public static void walkTo(WorldArea area)
    {
        Static.getClient().act("walk to " + area);
    }

    public static void walkTo(BankLocation bank)
    {
        Static.getClient().act("walk to " + bank);
    }

    public static int getRunEnergy()
    {
        return Static.getClient().runEnergy;
    }

    public static boolean isRunEnabled()
    {
        return Static.getClient().runEnabled;
    }

    public static void toggleRun()
    {
        Client client = Static.getClient();
        client.act("toggle run");
        // Flips at once, while in the game run changes only after the server answers the click.
        client.runEnabled = !client.runEnabled;
    }

    public static boolean isStaminaBoosted()
    {
        return Static.getClient().staminaBoosted;
    }
}
