// Stand-in for the client's interface: a line of an overlay panel, its left and right text.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class LineComponent
{
    String left;
    String right;
}
