// Stand-in of the host client: an object on a tile, with its actions.
package net.runelite.api;

import java.util.Arrays;
import lombok.Getter;
import net.unethicalite.client.Static;

public class TileObject {
    @Getter
    private final String name;
    private final String[] actions;

    public TileObject(String name, String... actions) {
        this.name = name;
        this.actions = actions;
    }

    public boolean hasAction(String action) {
        return Arrays.asList(actions).contains(action);
    }

    public void interact(String action) {
        Static.getClient().act("interact object '" + name + "' '" + action + "'");
    }
}
