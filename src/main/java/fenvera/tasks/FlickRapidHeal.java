package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Flick Rapid Heal", priority = 2, blocking = true)
public class FlickRapidHeal extends Task {


    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        initConstants();
        initStrings();
    }

    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;
    private Random random = new Random();


    @Inject
    public FlickRapidHeal(SquireFenveRa zone, SquireFenveRaConfig config, Client client) {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }


    public boolean run() {
        if (isZero(client.isInInstancedRegion() ? intConstants[3] : 0)) return intConstants[0] != 0;

        if (!isAtLeast(Skills.getLevel(Skill.PRAYER), intConstants[1]))
            return intConstants[0] != 0;
        if (isNotPositive(Skills.getBoostedLevel(Skill.PRAYER))) return intConstants[0] != 0;

        Widget prayer = Widgets.get(Prayer.RAPID_HEAL.getWidgetInfo());
        if (isNull(prayer)) return intConstants[0] != 0;
        if (isNonZero(Prayers.isEnabled(Prayer.RAPID_HEAL) ? intConstants[3] : 0)) {
            // already on: a single toggle turns it off
            WidgetPackets.widgetFirstOption(prayer);
        } else {
            // off: toggle on and straight back off
            WidgetPackets.widgetFirstOption(prayer);
            WidgetPackets.widgetFirstOption(prayer);
        }
        System.out.println(stringConstants[intConstants[0]]);

        sleep(random.nextInt(intConstants[2]) + intConstants[3]);

        return intConstants[4] != 0;
    }


    private static boolean isZero(int value) {
        return value == 0;
    }


    private static boolean isNotPositive(int value) {
        return value <= 0;
    }

    private static void initStrings() {
        stringConstants = new String[intConstants[4]];
        stringConstants[intConstants[0]] = decryptDes(
                "",
                ""
        );
    }


    private static boolean isNull(Object object) {
        return object == null;
    }


    private static boolean isNonZero(int value) {
        return value != 0;
    }


    private static boolean isAtLeast(int left, int right) {
        return left >= right;
    }

    private static void initConstants() {
        intConstants = new int[7];
        intConstants[0] = (0x2c ^ 0x38 ^ (0x26 ^ 0x2f)) & ((63 + 102 - 53 + 25 ^ 38 + 114 - 150 + 146) ^ -" ".length());
        intConstants[1] = 0x18 ^ 0xe;
        intConstants[2] = 0x58 ^ 0x19 ^ (7 ^ 0xa);
        intConstants[3] = 0x33 ^ 0x27;
        intConstants[4] = " ".length();
        intConstants[5] = 0xb5 ^ 0xbd;
        intConstants[6] = "  ".length();
    }


    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(
                                    key.getBytes(StandardCharsets.UTF_8)
                            ),
                            intConstants[5]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[6],
                    secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
