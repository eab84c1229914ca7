// Stand-in of the host client: its log, which records an error among the world's actions.
package gg.normetro.client.util;

import net.unethicalite.client.Static;

public class Log {
    public static void error(String message) {
        System.err.println("ERROR " + message);
        Static.getClient().act("error '" + message + "'");
    }
}
