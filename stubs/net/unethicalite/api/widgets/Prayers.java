// Stand-in of the host client: the player's active prayers.
package net.unethicalite.api.widgets;

import java.util.List;
import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers {
    public static boolean isEnabled(Prayer prayer) {
        return Static.getClient().prayers.contains(prayer);
    }

    public static boolean anyActive() {
        return !Static.getClient().prayers.isEmpty();
    }

    public static void disableAll() {
        Client client = Static.getClient();
        client.prayers.clear();
        client.act("disable prayers");
    }

    // turns the prayers on for the tick and off again, so none stays active
    public static void flick(List<Prayer> prayers, boolean perfect) {
        Static.getClient().act("flick " + prayers + (perfect ? " perfect" : ""));
    }
}
