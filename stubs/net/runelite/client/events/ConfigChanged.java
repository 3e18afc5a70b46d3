// Stand-in for the client's plug-in framework: posted when a config value is changed.
package net.runelite.client.events;

public class ConfigChanged
{
}
