// Stand-in of the host client: a line of an overlay panel with a text on its left and one on its right.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;

@Builder
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    @Override
    public String getText() {
        return left + " " + right;
    }
}
