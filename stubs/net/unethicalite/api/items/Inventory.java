// Stand-in of the host client: look-ups and actions on the world's inventory of 28 slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {
    private static final int SLOTS = 28;

    public static List<Item> getAll(Predicate<Item> filter) {
        return Static.getClient().inventory.stream().filter(filter).collect(Collectors.toList());
    }

    public static List<Item> getAll(String... names) {
        return getAll(item -> Arrays.asList(names).contains(item.getName()));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return getAll(filter).stream().findFirst().orElse(null);
    }

    public static Item getFirst(String... names) {
        return getAll(names).stream().findFirst().orElse(null);
    }

    public static int getFreeSlots() {
        // Counts one slot per list entry with no cap, so more than 28 entries gives a negative
        // count, which a real inventory cannot reach.
        return SLOTS - Static.getClient().inventory.size();
    }

    public static void doActions(Predicate<Item> filter, String action) {
        getAll(filter).forEach(item -> item.interact(action));
    }
}
