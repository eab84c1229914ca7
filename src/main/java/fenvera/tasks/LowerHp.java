package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Lower HP", priority = 15, blocking = true)
public class LowerHp extends Task {


    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initConstants();
        initStrings();
    }

    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public LowerHp(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }


    public boolean run() {
        if (isZero(client.isInInstancedRegion() ? intConstants[1] : intConstants[0]))
            return intConstants[0] != 0;
        if (isAtMost(Skills.getBoostedLevel(Skill.HITPOINTS), intConstants[1]))
            return intConstants[0] != 0;

        int rockCakeVarp = Static.getClient().getVarbitValue(intConstants[2]);
        if (isNonZero(config.overload()) && !isAtLeast(rockCakeVarp, intConstants[3])
                || isGreaterThan(rockCakeVarp, intConstants[4]))
            return intConstants[0] != 0;


        Item rockCake = Inventory.getFirst(stringConstants[intConstants[0]]);

        if (isNotNull(rockCake)) {
            rockCake.interact(stringConstants[intConstants[1]]);
            return intConstants[1] != 0;
        }

        rockCake = Inventory.getFirst(stringConstants[intConstants[3]]);

        if (isNotNull(rockCake)) {
            rockCake.interact(stringConstants[intConstants[5]]);
            return intConstants[1] != 0;
        }

        return intConstants[0] != 0;
    }


    private static boolean isGreaterThan(int left, int right) {
        return left > right;
    }


    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initConstants() {
        intConstants = new int[7];
        intConstants[0] = (0x3b ^ 0x67) & ~(0x1a ^ 0x46);
        intConstants[1] = " ".length();
        intConstants[2] = -(~0x1c3e & 0x7cbf) & (~0x1004 & 0x7ff7);
        intConstants[3] = "  ".length();
        intConstants[4] = 0x7a ^ 0x10 ^ (0x50 ^ 0x29);
        intConstants[5] = "   ".length();
        intConstants[6] = 0x81 ^ 0x85;
    }


    private static boolean isNotNull(Object object) {
        return object != null;
    }


    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[6]];
        stringConstants[intConstants[0]] = decodeXor(
                "",
                ""
        );
        stringConstants[intConstants[1]] = decodeXor(
                "",
                ""
        );
        stringConstants[intConstants[3]] = decryptWithDigestKey(
                "",
                ""
        );
        stringConstants[intConstants[5]] = decodeXor(
                "",
                ""
        );
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return result.toString();
    }


    private static boolean isZero(int value) {
        return value == 0;
    }


    private static boolean isAtMost(int left, int right) {
        return left <= right;
    }


    private static String decryptWithDigestKey(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3],
                    secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
