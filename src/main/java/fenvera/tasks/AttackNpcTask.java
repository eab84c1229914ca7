/*
 * Decides on each run call whether to start an attack on an NPC, and returns true only when it has
 * just issued that interaction. Outside an instanced region it does nothing. While the local
 * player is already interacting with an NPC it resets a counter; otherwise it counts idle calls
 * and, once ten have passed, targets an attackable NPC that is not dead. The static block fills
 * the int table before the string table, and every method reads its numeric constants from that
 * int table.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Attack NPC", priority = 3, blocking = true)
public class AttackNpcTask extends Task {
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;
    /**
     * Counts consecutive calls on which the player had no NPC target; reset to 0 whenever an NPC
     * target is seen.
     */
    private int waitTicks = ints[0];
    private static String[] strings;
    private static int[] ints;

    static {
        // Must come first: initStrings sizes its array from ints[3] and the decoder starts its
        // loop at ints[0], so swapping these calls would read a null array.
        initInts();
        initStrings();
    }


    public boolean run() {
        if (isZero(client.isInInstancedRegion() ? 1 : 0)) {
            return ints[0] != 0;
        }
        if (isNonZero(Players.getLocal().getInteracting() instanceof NPC ? 1 : 0)) {
            waitTicks = ints[0];
            return ints[0] != 0;
        }
        // Starting from 0, idle calls one to nine leave the count at 1 to 9 and return false; the
        // tenth reaches 10, which is not below ints[2], so the search below runs.
        waitTicks += ints[1];
        if (isLessThan(waitTicks, ints[2])) {
            return ints[0] != 0;
        }
        NPC attackableNPC = Combat.getAttackableNPC(npc -> isZero(npc.isDead() ? 1 : 0));
        // The counter is not reset here, so after a failed search the next idle call searches
        // again at once instead of waiting another ten calls.
        if (isNull(attackableNPC)) {
            System.out.println(strings[ints[0]]);
            return ints[0] != 0;
        }
        attackableNPC.interact(strings[ints[1]]);
        // The count stays at 10 or more until the player is next seen interacting with an NPC.
        return ints[1] != 0;
    }

    private static boolean isZero(int value) {
        return 0 == value;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decryptString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        for(int i = ints[0]; isLessThan(i, length); ++i) {
            char c = chars[i];
            // The modulo wraps the key, so with a three-character key the positions used are 0, 1,
            // 2, 0, 1 and so on across the decoded text.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(builder);
    }

    private static boolean isNonZero(int value) {
        return 0 != value;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }


    @Inject
    public AttackNpcTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    private static void initStrings() {
        // ints[3] is 2, giving one slot for the message printed when no target is found and one
        // for the option passed to interact.
        String[] values = new String[ints[3]];
        values[ints[0]] = decryptString("", "");
        values[ints[1]] = decryptString("", "");
        strings = values;
    }

    private static void initInts() {
        int[] values = new int[4];
        values[0] = 0;
        values[1] = 1;
        values[2] = 10;
        values[3] = 2;
        ints = values;
    }

}
