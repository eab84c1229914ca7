/*
 * Turns on the special attack once a chain of gates passes: the power-surge option is on, the
 * chosen spec gear does not match stringConstants[0], the player is in an instanced region, the
 * zone is active, the special bar is not already on and special energy is at least 60. Every text
 * the task logs, prints or compares against lives in stringConstants, decrypted once in the static
 * initializer. intConstants supplies both the array indices and the booleans returned, 0 for false
 * and 1 for true.
 */
package fenvera.tasks;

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
import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Using special attack", priority = 50)
public class SpecialAttackTask extends Task {

    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;
    private boolean specTriggered = intConstants[0] != 0;

    @Inject
    public SpecialAttackTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    private SpecGearIds loadout;

    @Override
    public boolean run() {
        if (isZero(config.powerSurge() ? 1 : 0)) {
            // intConstants[0] is 0, so this returns false; each early exit below uses the same
            // idiom.
            return intConstants[0] != 0;
        }

        // If the selected spec-gear entry equals stringConstants[0], the error text in
        // stringConstants[1] is logged and nothing is toggled.
        if (isNonZero(config.specGear().getSelected().equals(stringConstants[intConstants[0]]) ? 1 : 0)) {
            Log.error(stringConstants[intConstants[1]]);
            return intConstants[0] != 0;
        }

        if (isZero(client.isInInstancedRegion() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        if (isZero(zone.isActive() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        // An already-enabled special bar ends the run with false, so toggleSpec below is only
        // reached while it is off.
        if (isNonZero(Combat.isSpecEnabled() ? 1 : 0)) {
            return intConstants[0] != 0;
        }

        // intConstants[2] is 60, so energy of 59 or less returns false and 60 or more goes on to
        // the toggle.
        if (isLessThan(Combat.getSpecEnergy(), intConstants[2])) {
            return intConstants[0] != 0;
        }

        Combat.toggleSpec();
        System.out.println(stringConstants[intConstants[3]]);
        // intConstants[1] is 1, so a successful toggle reports true.
        return intConstants[1] != 0;
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        // Both sides come to 48, since 134 ^ 182 and 0x17 ^ 0x27 are each 48, and 48 & ~48 is 0.
        intConstants[0] = (21 + 98 - 39 + 54 ^ 26 + 82 - -4 + 70) & (0x5f ^ 0x48 ^ (0x8b ^ 0xac) ^ -" ".length());
        intConstants[1] = " ".length();
        // 0x7b ^ 0x47 gives 60, the special-energy threshold used in run.
        intConstants[2] = 0x52 ^ 0x29 ^ (0xe5 ^ 0xa2);
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        // 0x59 ^ 0x51 is 8, the byte length the DES key is cut to in decryptDes.
        intConstants[5] = 0x59 ^ 0x51;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initStringConstants() {
        // Sized by intConstants[4], which is 3; slot 2 is filled through intConstants[3], which is
        // 2.
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptDes("", "");
        stringConstants[intConstants[3]] = decryptWithDigestKey("", "");
    }

    private static String decryptDes(String strToDecrypt, String secret) {
        try {
            // The secret is hashed and the digest is truncated to 8 bytes to form the DES key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure it prints the stack trace and returns null for that slot rather than
            // throwing out of the static initializer.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String strToDecrypt, String secret) {
        try {
            // Unlike decryptDes, the whole digest becomes the key, with no truncation.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String[] stringConstants;

    private static int[] intConstants;

    static {
        // Integer constants come first because initStringConstants and both decrypt methods index
        // with them.
        initIntConstants();
        initStringConstants();
    }

}
