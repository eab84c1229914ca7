// Stand-in of the host client: a part of an overlay panel, drawn as one line of text.
package net.runelite.client.ui.overlay.components;

public interface LayoutableRenderableEntity {
    String getText();
}
