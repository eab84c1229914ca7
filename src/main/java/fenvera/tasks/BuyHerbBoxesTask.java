package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Buy Herb Boxes", priority = 150, blocking = true)
public class BuyHerbBoxesTask extends Task
{
    private final SquireFenveRa fenveRa;
    private final SquireFenveRaConfig config;
    private final Client client;
    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public BuyHerbBoxesTask(SquireFenveRa fenveRa, SquireFenveRaConfig config, Client client) {
        this.fenveRa = fenveRa;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        if (!isPositive(config.herbBox() ? constants[1] : constants[0])) {
            return constants[0] != 0;
        }

        if (isPositive(client.isInInstancedRegion() ? constants[1] : constants[0])) {
            return constants[0] != 0;
        }

        List<Item> box = Inventory.getAll(strings[constants[0]]);
        if (isLess(Inventory.getFreeSlots(), constants[2]) && isNonPositive(box.size())) {
            return constants[0] != 0;
        }

        if (isPositive(box.size())) {
            Inventory.doActions(item -> item.getName().startsWith(strings[constants[10]]), strings[constants[1]]);
            return constants[1] != 0;
        }

        final int boxesBought = Static.getClient().getVarbitValue(constants[3]);
        if (isAtLeast(boxesBought, constants[4])) {
            return constants[0] != 0;
        }

        // Enough points are needed for every box still purchasable
        if (isLess(Vars.getVarp(NightmareConstants.NMZ_POINTS), constants[5] * (constants[4] - boxesBought))) {
            return constants[0] != 0;
        }

        final int overloadDoses = Static.getClient().getVarbitValue(NightmareConstants.OVERLOAD_DOSES);
        final int absorptionDoses = Static.getClient().getVarbitValue(NightmareConstants.ABSORPTION_DOSES);
        if (isLess(overloadDoses + fenveRa.countOverloadDoses(), config.overload())
            || (isLess(absorptionDoses + fenveRa.countAbsorptionDoses(), config.absorption())))
        {
            return constants[0] != 0;
        }

        Widget herbBuy = Widgets.get(constants[6], constants[1], constants[1]);
        if (!isNull(herbBuy) && constants[0] != (herbBuy.isVisible() ? constants[1] : constants[0])) {
            Widget item = Widgets.get(constants[6], NightmareConstants.REWARD_SHOP_ITEMS, NightmareConstants.HERB_BOX_ITEM);
            if (isNull(item)) {
                return constants[0] != 0;
            }

            item.interact(strings[constants[2]]);
            return constants[1] != 0;
        }

        System.out.println(strings[constants[7]]);

        TileObject shop = TileObjects.getNearest(strings[constants[8]]);
        if (isNull(shop)) {
            return constants[0] != 0;
        }

        shop.interact(strings[constants[9]]);
        return constants[1] != 0;
    }

    // Base64-decodes the text and XORs it with the repeating key
    private static String decodeXor(final String encoded, final String keyword) {
        final String tmp = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder res = new StringBuilder();
        final char[] keyChars = keyword.toCharArray();
        int i = constants[0];

        for (char c : tmp.toCharArray()) {
            res.append((char) (c ^ keyChars[i % keyChars.length]));
            ++i;
        }

        return String.valueOf(res);
    }

    // Decrypts Base64 text with DES, keyed by the truncated digest of the keyword
    private static String decryptDes(final String encoded, final String keyword) {
        try {
            final SecretKeySpec originalKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(keyword.getBytes(StandardCharsets.UTF_8)), constants[12]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[7], originalKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return null;
    }

    // Decrypts Base64 text, keyed by the full digest of the keyword
    private static String decryptWithDigestKey(final String encoded, final String keyword) {
        try {
            final SecretKeySpec originalKey = new SecretKeySpec(MessageDigest.getInstance("").digest(keyword.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[7], originalKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return null;
    }

    private static void initConstants() {
        constants = new int[13];
        constants[0] = (4 ^ 0x31) & ~(0x17 ^ 0x22);
        constants[1] = 1 ^ 0;
        constants[2] = 0x3b ^ 0x3e;
        constants[3] = -(~0xa1e & 0x2a9f) & (~0x5006 & 0x7fff);
        constants[4] = 1 ^ 0xe;
        constants[5] = ~0x1ae3 & 0x3fff;
        constants[6] = (0x7e ^ 0xa) + (26 + 164 - 172 + 154) - (0 + 30 - -21 + 82) + (0x13 ^ 0x20);
        constants[7] = "  ".length();
        constants[8] = 3;
        constants[9] = 0xb2 ^ 0xb6;
        constants[10] = 0x10 ^ 0x6e ^ (0x2f ^ 0x57);
        constants[11] = 0x9f ^ 0x98;
        constants[12] = 0x21 ^ 8 ^ (0xa5 ^ 0x84);
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    private static boolean isAtLeast(final int left, final int right) {
        return left >= right;
    }

    private static boolean isNonPositive(final int value) {
        return value <= constants[0];
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isPositive(final int value) {
        return value > constants[0];
    }

    private static void initStrings() {
        strings = new String[constants[11]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[1]] = decodeXor("", "");
        strings[constants[7]] = decryptWithDigestKey("", "");
        strings[constants[8]] = decryptDes("", "");
        strings[constants[9]] = decryptDes("", "");
        strings[constants[2]] = decryptWithDigestKey("", "");
        strings[constants[10]] = decryptWithDigestKey("", "");
    }
}
