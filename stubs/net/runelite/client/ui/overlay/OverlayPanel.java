// Stand-in for the client's interface: an overlay that lays out a panel of lines. No renderer stands behind it.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

public class OverlayPanel
{
    protected final PanelComponent panelComponent = new PanelComponent();
    private OverlayPosition position;

    public void setPosition(OverlayPosition position)
    {
        this.position = position;
    }

    /** Returns the panel's size and clears its children for the next frame. */
    public Dimension render(Graphics2D graphics)
    {
        Dimension size = panelComponent.getPreferredSize();
        panelComponent.getChildren().clear();
        return size;
    }
}
