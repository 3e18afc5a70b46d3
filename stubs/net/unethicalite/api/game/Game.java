// Stand-in for the client's API: the game session.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Game
{
    public static void logout()
    {
        Static.getClient().act("logout");
    }
}
