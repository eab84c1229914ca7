/*
 * Guice singleton that turns the equipment setup selected in the spec gear config entry into an
 * array of ids. getSpecIds passes that entry to loadIds, which returns the setup's own ids or,
 * when nothing is selected, a new empty array.
 */
package fenvera.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.fenvera.SquireFenveRaConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@Singleton
public class SpecGearIds {

    private final SquireFenveRaConfig config;
    private static int[] intConstants;

    static {
        initIndices();
    }

    public int[] getSpecIds() {
        return loadIds(config.specGear());
    }
    public int[] loadIds(ConfigStorageBox<EquipmentSetup> item) {
        EquipmentSetup equipmentSetup = item.selected(EquipmentSetup.class);

        if (!isNotNull(equipmentSetup)) {
            // intConstants[0] is 0, so callers get a zero-length array instead of null and can
            // loop over it without a check.
            return new int[intConstants[0]];
        } else {
            return equipmentSetup.getIds();
        }
    }



    @Inject
    public SpecGearIds(SquireFenveRaConfig config) {
        this.config = config;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * Runs from the static block, so the table exists before any loadIds call reads it.
     */
    private static void initIndices() {
        int[] values = new int[1];
        values[0] = 0;
        intConstants = values;
    }
}
