// Stand-in for the client's interface: where an overlay is placed.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
    BOTTOM_LEFT
}
