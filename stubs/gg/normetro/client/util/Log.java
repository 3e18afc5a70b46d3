// Stand-in for the plug-in framework: its log.
package gg.normetro.client.util;

public class Log
{
    public static void error(String message)
    {
        System.err.println("[ERROR] " + message);
    }
}
