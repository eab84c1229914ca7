// Stand-in of the host client: look-ups of the world's widgets.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class Widgets {
    public static Widget get(int group, int child, int index) {
        return Static.getClient().widgets.stream()
            .filter(w -> w.getGroup() == group && w.getChild() == child && w.getIndex() == index)
            .findFirst().orElse(null);
    }

    public static Widget get(int group, int child) {
        return get(group, child, -1);
    }

    public static Widget get(WidgetInfo info) {
        return get(info.getGroupId(), info.getChildId());
    }
}
