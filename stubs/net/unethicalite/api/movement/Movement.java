// Stand-in of the host client: the player's walking.
package net.unethicalite.api.movement;

import net.unethicalite.client.Static;

public class Movement {
    public static boolean shouldWalk() {
        return !Static.getClient().moving;
    }
}
