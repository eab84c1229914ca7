// Stand-in of the host client: where the plug-in reaches the game world.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static {
    private static Client client;

    public static Client getClient() {
        return client;
    }

    public static void setClient(Client world) {
        client = world;
    }
}
