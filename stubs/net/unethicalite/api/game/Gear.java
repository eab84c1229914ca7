// Stand-in of the host client: wearing items from the inventory.
package net.unethicalite.api.game;

import java.util.Arrays;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class Gear {
    // wears each listed id that is in the inventory and not yet worn; what it replaces goes to the inventory
    public static boolean swapTo(int[] ids) {
        Client client = Static.getClient();
        boolean equipped = false;
        for (int id : ids) {
            Item item = Inventory.getFirst(i -> i.getId() == id);
            if (item == null || Arrays.stream(EquipmentSetup.get().getIds()).anyMatch(worn -> worn == id)) {
                continue;
            }
            client.inventory.remove(item);
            if (client.equipment[item.getSlot()] != null) {
                client.inventory.add(client.equipment[item.getSlot()]);
            }
            client.equipment[item.getSlot()] = item;
            client.act("equip " + id);
            equipped = true;
        }
        return equipped;
    }
}
