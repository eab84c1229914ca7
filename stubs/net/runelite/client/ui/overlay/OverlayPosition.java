// Stand-in of the host client: where an overlay sits on the game's screen.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
    BOTTOM_LEFT
}
