// Stand-in for the client's API: the chat dialog and its amount input.
package net.unethicalite.api.widgets;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Dialog
{
    public static boolean isOpen()
    {
        return Static.getClient().dialogOpen;
    }

    public static String getText()
    {
        return Static.getClient().dialogText;
    }

    public static boolean isEnterInputOpen()
    {
        return Static.getClient().enterInputOpen;
    }

    public static void enterAmount(int amount)
    {
        Client client = Static.getClient();
        client.act("enter amount " + amount);
        client.enterInputOpen = false;
    }
}
