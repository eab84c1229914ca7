// Stand-in of the host client: where a widget stands, by group and child.
package net.runelite.api.widgets;

import lombok.Getter;

@Getter
public class WidgetInfo {
    private final int groupId;
    private final int childId;

    public WidgetInfo(int groupId, int childId) {
        this.groupId = groupId;
        this.childId = childId;
    }
}
