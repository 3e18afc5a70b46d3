// Stand-in for the client's interface: the overlays shown over the game. Nothing is rendered.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager
{
    public final List<OverlayPanel> overlays = new ArrayList<>();

    public void add(OverlayPanel overlay)
    {
        overlays.add(overlay);
    }

    public void remove(OverlayPanel overlay)
    {
        overlays.remove(overlay);
    }
}
