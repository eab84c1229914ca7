// Stand-in of the host client: the world's player variables.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Vars {
    public static int getVarp(int varp) {
        return Static.getClient().varps.getOrDefault(varp, 0);
    }
}
