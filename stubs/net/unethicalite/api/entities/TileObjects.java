// Stand-in of the host client: look-ups of the world's objects, the nearest first.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Static.getClient().objects.stream().filter(filter).findFirst().orElse(null);
    }

    public static TileObject getNearest(String... names) {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }
}
