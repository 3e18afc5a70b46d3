// Stand-in for the client's plug-in framework: the type every plug-in config interface extends.
package net.runelite.client.config;

public interface Config
{
}
