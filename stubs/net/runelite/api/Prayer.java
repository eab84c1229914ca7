// Stand-in of the host client: the prayers that the plug-in uses, each with its widget in the prayer tab.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer {
    RAPID_HEAL,
    PROTECT_FROM_MELEE,
    ULTIMATE_STRENGTH,
    CHIVALRY,
    PIETY;

    public static final int PRAYER_TAB_GROUP = 541;

    public WidgetInfo getWidgetInfo() {
        // Child is the ordinal here, unlike RuneLite's fixed prayer widget ids.
        return new WidgetInfo(PRAYER_TAB_GROUP, ordinal());
    }
}
