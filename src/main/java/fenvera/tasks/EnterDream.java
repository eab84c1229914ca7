/*
 * Runs as a blocking task that decides when to start a dream. run() returns the numbers[0] flag
 * without acting in these cases: the player is in an instanced region, the dream-state varbit is
 * zero, absorption or overload doses are below their configured minimums, or Movement.shouldWalk()
 * is false. If the coffer varbit is below numbers[1], it logs an error and stops the whole script.
 * Otherwise it clicks a visible dream popup, or if there is none, interacts with the nearest
 * matching object. The static block fills numbers before strings because every decoder reads
 * sizes, indices and cipher settings from numbers.
 */
package fenvera.tasks;

import gg.normetro.client.Squire;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(
        name = "Enter Dream",
        priority = 1,
        blocking = true
)
public class EnterDream extends Task {
    /**
     * Decoded text looked up through indices held in numbers; filled once by initStrings and only
     * read afterwards.
     */
    private static String[] strings;
    /**
     * Index and constant table shared by the decoders, initStrings and run, so it must be
     * populated before anything else touches strings.
     */
    private static int[] numbers;
    private final SquireFenveRaConfig config;
    /**
     * Supplies the absorption and overload dose counts that run compares against the config
     * minimums.
     */
    private final SquireFenveRa zone;
    private final Client client;

    // Decrypts a Base64 string with a key derived from the digest of the given key text.
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher c = Cipher.getInstance("");
            // numbers[5] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
            // decrypt.
            c.init(numbers[5], k);
            return new String(c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure prints the trace and falls through to return null, leaving that strings
            // slot null.
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean notNull(Object o) {
        return o != null;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean less(int a, int b) {
        return a < b;
    }

    // DES-decrypts a Base64 string using the first bytes of the key digest.
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), numbers[9]), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(numbers[5], k);
            return new String(c.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        // The array length comes from numbers[8], and each slot below is addressed through a
        // numbers entry, so initNumbers must already have run.
        strings = new String[numbers[8]];

        strings[numbers[0]] = decryptDes("", "");

        strings[numbers[2]] = decrypt("", "");

        strings[numbers[5]] = decrypt("", "");

        strings[numbers[6]] = decrypt("", "");

        strings[numbers[7]] = decodeXor("", "");

    }

    @Override
    public boolean run() {
        // Inside an instanced region the task yields at once.
        if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
            return numbers[0] != 0;
        }
        if (isZero(Static.getClient().getVarbitValue(NightmareConstants.DREAM_STATE))) {
            return numbers[0] != 0;
        }
        if (less(zone.countAbsorptionDoses(), config.absorption())) {
            return numbers[0] != 0;
        }
        if (less(zone.countOverloadDoses(), config.overload())) {
            return numbers[0] != 0;
        }
        // When the coffer varbit is under numbers[1], the script is halted rather than skipped,
        // and run reports true through numbers[2], which is 1.
        if(less(Static.getClient().getVarbitValue(NightmareConstants.COFFER_VARBIT), numbers[1])) {
            Log.error(strings[numbers[0]]);
            Squire.stop();
            return numbers[2] != 0;
        }
        // The remaining steps run only when walking is needed.
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return numbers[0] != 0;
        }
        Widget popup = Widgets.get(NightmareConstants.DREAM_WIDGET_GROUP, NightmareConstants.DREAM_WIDGET_CHILD);
        if (notNull(popup) && isNonZero(popup.isVisible() ? 1 : 0)) {
            // numbers[4] is -1; the widget's own id is passed as the final argument.
            popup.interact(numbers[0], numbers[3], numbers[4], popup.getId());
            System.out.println(strings[numbers[2]]);
            return numbers[2] != 0;
        }
        // The object must both have a name containing strings[numbers[6]] and offer the action
        // strings[numbers[7]]; objects with only one of these are passed over.
        TileObject obj = TileObjects.getNearest(tileObject -> tileObject.getName().contains(strings[numbers[6]]) &&
                isNonZero(tileObject.hasAction(strings[numbers[7]]) ? 1 : 0));
        if (isNull(obj)) {
            return numbers[0] != 0;
        }
        // Uses the action text stored at strings[numbers[5]], index 2.
        obj.interact(strings[numbers[5]]);
        return numbers[2] != 0;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String enc, String key) {
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index wraps modulo the key length, so a 3-character key is applied as chars
        // 0,1,2,0,1,… across the decoded text.
        int k = numbers[0];
        for (char c : enc.toCharArray()) {
            c ^= keyChars[k++ % keyChars.length];
            sb.append(c);
        }
        return String.valueOf(sb);
    }

    @Inject
    public EnterDream(final SquireFenveRa zone, final SquireFenveRaConfig config, final Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    static {
        // The order matters because initStrings depends on numbers for the array size, slot
        // indices, DES key length and cipher mode.
        initNumbers();
        initStrings();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initNumbers() {
        // Several entries are plain string lengths: [2] is 1, [4] is -1, [5] is 2 and [6] is 3.
        numbers = new int[10];

        numbers[0] = (0x3d ^ 0x56 ^ (0xd ^ 0x76)) & (0x35 ^ 0x65 ^ (0x27 ^ 0x67) ^ -" ".length());

        numbers[1] = 118 + 123 - 140 + 43 ^ 111 + 69 - 114 + 72;

        numbers[2] = " ".length();

        numbers[3] = 0x89 ^ 0x97;

        numbers[4] = -" ".length();

        numbers[5] = "  ".length();

        numbers[6] = "   ".length();

        numbers[7] = 0x1c ^ 0x3f ^ (0xb0 ^ 0x97);

        numbers[8] = 0x54 ^ 0x45 ^ (0x8c ^ 0x98);

        numbers[9] = 41 + 33 - 69 + 177 ^ 101 + 128 - 227 + 188;

    }
}
