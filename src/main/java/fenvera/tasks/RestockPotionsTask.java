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
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Restock Potions", priority = 200, blocking = true)
public class RestockPotionsTask extends Task {
    private final SquireFenveRa fenveRa;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public RestockPotionsTask(SquireFenveRa fenveRa, SquireFenveRaConfig config, Client client) {
        this.fenveRa = fenveRa;
        this.config = config;
        this.client = client;
    }

    private static final int[] intConstants;
    private static final String[] stringConstants;

    // Base64-decodes the data, then XORs it with the repeating key
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];

        for (char c : data.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(sb);
    }

    private static String decryptAes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        intConstants = new int[7];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 206;
        intConstants[3] = 2;
        intConstants[4] = 3;
        intConstants[5] = 4;
        intConstants[6] = 8;

        stringConstants = new String[intConstants[5]];
        stringConstants[0] = decodeXor("", "");
        stringConstants[1] = decryptAes("", "");
        stringConstants[2] = decodeXor("", "");
        stringConstants[3] = decryptDes("", "");
    }

    @Override
    public boolean run() {
        if (client.isInInstancedRegion()) return false;
        if (Prayers.anyActive()) {
            Prayers.disableAll();
            return true;
        }

        final int overloads = Static.getClient().getVarbitValue(NightmareConstants.OVERLOAD_DOSES);
        final int absorptions = Static.getClient().getVarbitValue(NightmareConstants.ABSORPTION_DOSES);
        if (overloads + fenveRa.countOverloadDoses() >= config.overload() && absorptions + fenveRa.countAbsorptionDoses() >= config.absorption()) {
            return false;
        }

        Widget shop = Widgets.get(intConstants[2], intConstants[1], intConstants[1]);
        if (isNotNull(shop) && !isZero(shop.isVisible() ? 1 : 0)) {
            // Interface is open: buy whatever is still below the configured amount

            Widget item = Widgets.get(intConstants[2], NightmareConstants.REWARD_SHOP_ITEMS, NightmareConstants.OVERLOAD_ITEM);
            if (overloads < config.overload() && isNotNull(item)) {
                item.interact(stringConstants[intConstants[3]]);
                return true;
            }

            item = Widgets.get(intConstants[2], NightmareConstants.REWARD_SHOP_ITEMS, NightmareConstants.ABSORPTION_ITEM);
            if (absorptions < config.absorption() && isNotNull(item)) {
                item.interact(stringConstants[intConstants[4]]);
                return true;
            }
            return false;
        }

        TileObject nearest = TileObjects.getNearest(stringConstants[intConstants[0]]);
        if(isNull(nearest)) return false;

        nearest.interact(stringConstants[intConstants[1]]);
        return true;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }
}
