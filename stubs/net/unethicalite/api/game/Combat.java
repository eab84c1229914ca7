// Stand-in of the host client: the player's fighting state.
package net.unethicalite.api.game;

import com.openosrs.client.util.WeaponStyle;
import java.util.function.Predicate;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class Combat {
    public static NPC getAttackableNPC(Predicate<NPC> filter) {
        return Static.getClient().npcs.stream().filter(filter).findFirst().orElse(null);
    }

    public static boolean isSpecEnabled() {
        return Static.getClient().specEnabled;
    }

    public static int getSpecEnergy() {
        return Static.getClient().specEnergy;
    }

    public static void toggleSpec() {
        Client client = Static.getClient();
        // Flips the flag at once, where the real call only sends a click on the special-attack
        // orb.
        client.specEnabled = !client.specEnabled;
        client.act("toggle spec");
    }

    public static WeaponStyle getCurrentWeaponStyle() {
        return Static.getClient().weaponStyle;
    }
}
