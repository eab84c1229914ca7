// Stand-in of the host client: clicks a widget's first option; on a prayer's widget that toggles the prayer.
package net.unethicalite.api.packets;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.client.Static;

public class WidgetPackets {
    public static void widgetFirstOption(Widget widget) {
        Client client = Static.getClient();
        // Ignores other widgets; the real call clicks any.
        for (Prayer prayer : Prayer.values()) {
            WidgetInfo info = prayer.getWidgetInfo();
            if (info.getGroupId() == widget.getGroup() && info.getChildId() == widget.getChild()) {
                if (!client.prayers.remove(prayer)) {
                    client.prayers.add(prayer);
                }
                client.act("toggle " + prayer);
            }
        }
    }
}
