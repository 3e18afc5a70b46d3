// Stand-in for the game client's API: the kinds of chat message.
package net.runelite.api;

public enum ChatMessageType
{
    GAMEMESSAGE,
    WELCOME,
    SPAM,
    PUBLICCHAT
}
