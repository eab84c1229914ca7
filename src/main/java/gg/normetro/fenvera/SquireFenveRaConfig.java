package gg.normetro.fenvera;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

/**
 * Every key below is set under this group name, as the tests and the example do.
 */
@ConfigGroup("fenvera")
public interface SquireFenveRaConfig extends Config {

    @ConfigItem(keyName = "herbBox", name = "Herb boxes", description = "Buy herb boxes with reward points and open them")
    default boolean herbBox() {
        return false;
    }

    @ConfigItem(keyName = "overload", name = "Overload doses", description = "Overload doses to bring into a dream; 0 uses none")
    default int overload() {
        return 0;
    }

    /**
     * In the dream tests, an overload setting above 0 keeps the absorption refill from being
     * tried.
     */
    @ConfigItem(keyName = "absorption", name = "Absorption doses", description = "Absorption doses to bring into a dream; 0 uses none")
    default int absorption() {
        return 0;
    }

    @ConfigItem(keyName = "powerSurge", name = "Power surge", description = "Pick up power surges and spend special attack while one lasts")
    default boolean powerSurge() {
        return false;
    }

    @ConfigItem(keyName = "specGear", name = "Spec gear", description = "The equipment worn while a power surge lasts")
    default ConfigStorageBox<EquipmentSetup> specGear() {
        return new ConfigStorageBox<>("", null);
    }

    /**
     * Neither prayer setting flicks anything until this is on.
     */
    @ConfigItem(keyName = "usePrayer", name = "Use prayer", description = "Flick prayers inside the dream")
    default boolean usePrayer() {
        return false;
    }

    @ConfigItem(keyName = "offensivePrayer", name = "Offensive prayer", description = "The offensive prayer to flick")
    default OffensivePrayer offensivePrayer() {
        // Null by default, meaning none has been picked.
        return null;
    }

    @ConfigItem(keyName = "protectFromMelee", name = "Protect from melee", description = "Flick protect from melee")
    default boolean protectFromMelee() {
        return false;
    }

    /**
     * When on, the flick action is logged with "perfect" at its end.
     */
    @ConfigItem(keyName = "perfectFlick", name = "Perfect flick", description = "Flick the prayers on and off within each tick")
    default boolean perfectFlick() {
        return false;
    }

    /**
     * A style is kept until all of its skills reach 99; ranged weapons are left alone.
     */
    @ConfigItem(keyName = "switchAttackStyle", name = "Switch attack style", description = "Train the melee skills to 99 in turn")
    default boolean switchAttackStyle() {
        return false;
    }
}
