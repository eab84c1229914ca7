/*
 * Runs as a blocking task that tops up absorption doses to config.absorption(). run() returns the
 * numbers[0] flag without acting inside an instanced region or when enough doses are already held.
 * When an amount-entry dialog is open and its text contains strings[0], it enters the shortfall:
 * with a target of 20 and 14 doses held, it enters 6. Otherwise it interacts with the nearest
 * object named strings[1], using the action strings[2]. Static initialization fills numbers first
 * because the decoders and initStrings index into it.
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
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Get Absorption",
        priority = 6,
        blocking = true
)
public class GetAbsorption extends Task {
    private final SquireFenveRa zone;
    private final Client client;
    private final SquireFenveRaConfig config;

    /**
     * Holds decoded prompt text, object name and action at indices 0 to 2.
     */
    private static String[] strings;
    /**
     * [1] is 1, [2] is 2 and [3] is 3; [0] and [4] are derived by XOR.
     */
    private static int[] numbers;

    private static void initNumbers() {
        numbers = new int[5];

        numbers[0] = (0x59 ^ 0x33 ^ (0xc5 ^ 0x89)) & (0xba ^ 0x90 ^ (0x25 ^ 0x29) ^ -" ".length());

        numbers[1] = " ".length();

        numbers[2] = "  ".length();

        numbers[3] = "   ".length();

        // Sets how many digest bytes form the DES key.
        numbers[4] = 0x48 ^ 0x46 ^ (0x8c ^ 0x8a);

    }

    // DES-decrypts a Base64 string using the first bytes of the key digest.
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), numbers[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] equals Cipher.DECRYPT_MODE, so the cipher is set up to decrypt.
            cipher.init(numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception e) {
            // On failure the trace is printed and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the input, then XORs it with the repeating key.
    private static String decodeXor(String enc, String key) {
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        char[] encChars = enc.toCharArray();
        // keyIndex and i advance together, so character i is XORed with key character i modulo the
        // key length.
        int keyIndex = numbers[0], i = numbers[0], length = encChars.length;
        while (less(i, length)) {
            char c = encChars[i];
            c ^= keyChars[keyIndex % keyChars.length];
            sb.append(c);
            keyIndex++;
            i++;
        }
        return String.valueOf(sb);
    }

    private static boolean less(int n, int c) {
        return n < c;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    @Override
    public boolean run() {
        if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
            return numbers[0] != 0;
        }
        int absorptionDoses = zone.countAbsorptionDoses();
        // Holding exactly the configured amount also counts as enough.
        if (atLeast(absorptionDoses, config.absorption())) {
            return numbers[0] != 0;
        }
        // Both conditions must hold, so an input box showing other text is left untouched.
        if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0) && isNonZero(Dialog.getText().contains(strings[0]) ? 1 : 0)) {
            // The amount is always positive here, because the check above already returned when
            // doses met the target.
            Dialog.enterAmount(config.absorption() - absorptionDoses);
            return numbers[1] != 0;
        }
        TileObject extractor = TileObjects.getNearest(strings[1]);
        if (isNull(extractor)) {
            return numbers[0] != 0;
        }
        extractor.interact(strings[2]);
        // Reports true through numbers[1], which is 1, after clicking the object.
        return numbers[1] != 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    @Inject
    public GetAbsorption(final SquireFenveRa zone, final SquireFenveRaConfig config, final Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    static {
        // numbers must exist before initStrings reads indices, the key length and the cipher mode
        // from it.
        initNumbers();
        initStrings();
    }


    private static boolean atLeast(int n, int n2) {
        return n >= n2;
    }

    private static void initStrings() {
        // The length numbers[3] is 3, one slot per decoded string below.
        strings = new String[numbers[3]];

        strings[numbers[0]] = decodeXor("", "");

        strings[numbers[1]] = decodeXor("", "");

        strings[numbers[2]] = decryptDes("", "");

    }
}
