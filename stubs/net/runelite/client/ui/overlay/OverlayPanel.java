// Stand-in of the host client: an overlay drawn as a panel of lines of text, which it builds anew each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public class OverlayPanel {
    private static final int LINE_HEIGHT = 16;

    protected final PanelComponent panelComponent = new PanelComponent();

    @Getter
    @Setter
    private OverlayPosition position;

    // the lines drawn in the last frame
    @Getter
    private final List<String> lines = new ArrayList<>();

    public Dimension render(Graphics2D graphics) {
        lines.clear();
        for (LayoutableRenderableEntity child : panelComponent.getChildren()) {
            lines.add(child.getText());
            graphics.drawString(String.valueOf(child.getText()), 0, LINE_HEIGHT * lines.size());
        }
        panelComponent.getChildren().clear();
        return new Dimension(panelComponent.getPreferredSize().width, LINE_HEIGHT * lines.size());
    }
}
