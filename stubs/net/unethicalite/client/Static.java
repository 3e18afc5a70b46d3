// Stand-in for the client's plug-in framework: the one game client the static API answers from.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
    private static Client client = new Client();

    public static Client getClient()
    {
        return client;
    }

    public static void setClient(Client client)
    {
        Static.client = client;
    }
}
