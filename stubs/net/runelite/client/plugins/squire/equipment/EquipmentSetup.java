// Stand-in of the host client: a set of worn items, one id per equipment slot, 0 where the slot is empty.
package net.runelite.client.plugins.squire.equipment;

import lombok.Getter;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class EquipmentSetup {
    @Getter
    private final int[] ids;

    public EquipmentSetup(int... ids) {
        this.ids = ids;
    }

    // what the player wears now
    public static EquipmentSetup get() {
        Item[] equipment = Static.getClient().equipment;
        int[] ids = new int[equipment.length];
        for (int slot = 0; slot < equipment.length; slot++) {
            ids[slot] = equipment[slot] == null ? 0 : equipment[slot].getId();
        }
        return new EquipmentSetup(ids);
    }
}
