// Stand-in of the host client: the parts of an overlay panel, its border and size.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Data;

@Data
public class PanelComponent {
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Rectangle border;
    private Dimension preferredSize = new Dimension();
}
