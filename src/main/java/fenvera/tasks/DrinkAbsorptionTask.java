/*
 * Decides on each run call whether to drink from an absorption item and returns true only when it
 * has just used one. It does nothing unless the absorption setting is on and the player is in an
 * instanced region, and, with the overload setting on, until varbit 3955 reads nonzero. Varbit
 * 3956 is compared with two fixed thresholds held in instance fields: dropping below 100 turns the
 * refilled flag on and rising above 500 turns it off, so drinking repeats across calls until the
 * upper bound is passed. The static block builds the int table before the strings because the
 * decoders and the constructor both read it.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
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
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Drink Absorption", priority = 19, blocking = true)
public class DrinkAbsorptionTask extends Task {
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    /**
     * Fixed lower threshold of 100; set in the constructor and never changed by run.
     */
    private int previousVarbit;
    /**
     * True while drinking should go on; it keeps its value between calls whenever the points sit
     * between the two thresholds.
     */
    private boolean refilled;
    private final Client client;

    /**
     * Fixed upper threshold of 500, above which drinking stops.
     */
    private int baseline;
    private static String[] strings;
    private static int[] constants;

    static {
        initInts();
        initStrings();
    }

    @Inject
    public DrinkAbsorptionTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
        // These reads rely on the static block having filled constants before any instance is
        // built.
        this.baseline = constants[0];
        this.previousVarbit = constants[1];
        this.refilled = constants[2] != 0;
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (isZero(config.absorption())) {
            return constants[2] != 0;
        }
        if (isZero(client.isInInstancedRegion() ? 1 : 0)) {
            return constants[2] != 0;
        }
        int overloadDoses = Static.getClient().getVarbitValue(constants[3]);
        // With the overload setting on and varbit 3955 at zero, no absorption is drunk, so
        // overload doses come first.
        if (isNonZero(config.overload()) && isZero(overloadDoses)) {
            return constants[2] != 0;
        }
        int absorptionPoints = Static.getClient().getVarbitValue(3956);
        // Example: at 80 points, 100 > 80 turns the flag on; later calls at 130, 300 or 500 trip
        // neither test, so drinking continues; at 510, 500 < 510 turns it off, and from then on
        // values from 100 to 500 leave it off.
        if (isGreaterThan(previousVarbit, absorptionPoints)) {
            refilled = constants[5] != 0;
        }
        if (isLessThan(baseline, absorptionPoints)) {
            refilled = constants[2] != 0;
        }
        if (isZero(refilled ? 1 : 0)) {
            return constants[2] != 0;
        }
        // Matches by name prefix, so any item whose name begins with strings[2] qualifies whatever
        // its dose count; the first match found is used.
        Item anyAbsorption = Inventory.getFirst(i -> i.getName().startsWith(strings[constants[6]]));
        if (isNull(anyAbsorption)) {
            System.out.println(strings[constants[2]]);
            return constants[2] != 0;
        }
        // The flag is not cleared here, so the next call drinks again unless the points have
        // passed 500.
        anyAbsorption.interact(strings[constants[5]]);
        return constants[5] != 0;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXorString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[2];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[2];

        while (isLessThan(i, length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }

        return String.valueOf(builder);
    }

    // Decrypts Base64 ciphertext with a key taken from the digest of the passphrase.
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in digest, cipher setup or decoding ends here, leaving that string slot
            // null.
            return null;
        }
    }

    // Decrypts Base64 DES ciphertext with a key cut from the digest of the passphrase.
    private static String decryptDesString(String encoded, String key) {
        try {
            // Arrays.copyOf truncates or zero-pads the digest to 8 bytes, the key length DES
            // takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static boolean isNonZero(int value) {
        return 0 != value;
    }

    private static boolean isZero(int value) {
        return 0 == value;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }


    private static void initStrings() {
        // constants[7] is 3: slot 0 is printed when no item is found, slot 1 is the interaction
        // option, and slot 2 is the item name prefix, each filled by a different decoder.
        String[] values = new String[constants[7]];
        values[constants[2]] = decryptWithDigestKey("", "");
        values[constants[5]] = decodeXorString("", "");
        values[constants[6]] = decryptDesString("", "");
        strings = values;
    }

    private static void initInts() {
        int[] values = new int[9];
        values[0] = 500;
        values[1] = 100;
        values[2] = 0;
        values[3] = 3955;
        values[4] = 3956;
        values[5] = 1;
        values[6] = 2;
        values[7] = 3;
        values[8] = 8;
        constants = values;
    }

}
