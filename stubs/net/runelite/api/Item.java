// Stand-in of the host client: an item in the inventory or worn, with the equipment slot it is worn in (-1: none).
package net.runelite.api;

import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Item {
    private final int id;
    private final String name;
    private final int slot;

    public Item(int id, String name, int slot) {
        this.id = id;
        this.name = name;
        this.slot = slot;
    }

    public void interact(String action) {
        Static.getClient().act("interact item '" + name + "' '" + action + "'");
    }
}
