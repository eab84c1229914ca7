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
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Drink Overload", priority = 20, blocking = true)
public class DrinkOverload extends Task {


    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initConstants();
        initStrings();
    }

    private final Client client;
    private final SquireFenveRaConfig config;
    private final SquireFenveRa zone;

    @Inject
    public DrinkOverload(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    public boolean run() {
        if (isZero(config.overload())) return intConstants[0] != 0;
        if (isZero(client.isInInstancedRegion() ? intConstants[3] : 0)) return intConstants[0] != 0;

        if (isPositive(Static.getClient().getVarbitValue(intConstants[1]))) return intConstants[0] != 0;
        if (isLessThan(Skills.getBoostedLevel(Skill.HITPOINTS), intConstants[2])) {
            Log.error(stringConstants[intConstants[0]]);
            return intConstants[0] != 0;
        }

        Item overload = Inventory.getFirst(
                item -> item
                        .getName()
                        .startsWith(
                                stringConstants[intConstants[4]]
                        )
        );

        if (overload == null) return intConstants[0] != 0;
        overload.interact(stringConstants[intConstants[3]]);

        return intConstants[3] != 0;
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[5]];
        stringConstants[intConstants[0]] = decodeXor(
                "",
                ""
        );
        stringConstants[intConstants[3]] = decodeXor(
                "",
                ""
        );
        stringConstants[intConstants[4]] = decryptDes(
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


    private static boolean isPositive(int value) {
        return value > 0;
    }


    private static boolean isZero(int value) {
        return value == 0;
    }


    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(
                                    key.getBytes(StandardCharsets.UTF_8)
                            ),
                            intConstants[6]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4],
                    secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static void initConstants() {
        intConstants = new int[7];
        intConstants[0] = (101 + 103 - 60 + 44 ^ 71 + 4 - -77 + 26) & (0xc ^ 0x3f ^ (0xfc ^ 0xc1) ^ -" ".length());
        intConstants[1] = -(24 + 107 - -4 + 6) & (~0 & 0xfff);
        intConstants[2] = 6 + 91 - 76 + 134 ^ 32 + 35 - 29 + 130;
        intConstants[3] = " ".length();
        intConstants[4] = "  ".length();
        intConstants[5] = "   ".length();
        intConstants[6] = 0x85 ^ 0x8d;
    }
}
