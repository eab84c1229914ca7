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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.Static;

@TaskDesc(name = "Start Dream", priority = 100, blocking = true)
public class StartDreamTask extends Task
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
    public StartDreamTask(SquireFenveRa fenveRa, SquireFenveRaConfig config, Client client) {
        this.fenveRa = fenveRa;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        if (isPositive(client.isInInstancedRegion() ? constants[1] : constants[0])) {
            return constants[0] != 0;
        }

        if (isPositive(Static.getClient().getVarbitValue(NightmareConstants.DREAM_STATE))) {
            return constants[0] != 0;
        }

        if (isPositive(Dialog.canContinue() ? constants[1] : constants[0])) {
            Dialog.continueSpace();
            return constants[1] != 0;
        }

        if (isPositive(Dialog.isViewingOptions() ? constants[1] : constants[0]) &&
                isPositive(Dialog.hasOption(strings[constants[0]]) ? constants[1] : constants[0]))
        {
            System.out.println(Dialog.getText());
            Dialog.chooseOption(strings[constants[1]]);
            return constants[1] != 0;
        }

        if (isPositive(Dialog.isOpen() ? constants[1] : constants[0]) &&
                isPositive(Dialog.hasOption((String name) -> name.startsWith(strings[constants[6]])) ? constants[1] : constants[0]))
        {
            System.out.println(strings[constants[2]]);
            Dialog.chooseOption(strings[constants[3]]);
            return constants[1] != 0;
        }

        final NPC npc = NPCs.getNearest(strings[constants[4]]);
        if (isNull(npc)) {
            return constants[0] != 0;
        }

        npc.interact(strings[constants[5]]);
        return constants[1] != 0;
    }

    // Decrypts Base64 text, keyed by the full digest of the keyword
    private static String decryptWithDigestKey(final String encoded, final String keyword) {
        try {
            final SecretKeySpec originalKey = new SecretKeySpec(MessageDigest.getInstance("").digest(keyword.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], originalKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return null;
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
                    Arrays.copyOf(MessageDigest.getInstance("").digest(keyword.getBytes(StandardCharsets.UTF_8)), constants[8]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], originalKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return null;
    }

    private static boolean isPositive(final int value) {
        return value > constants[0];
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = (0x19 ^ 0x68 ^ (0x52 ^ 0x6e)) & (0x1e ^ 0x2e ^ (0x30 ^ 0x4d) ^ -1);
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 0x37 ^ 0x33;
        constants[5] = 0x33 ^ 0x36;
        constants[6] = 0x61 ^ 0x67;
        constants[7] = 0xbd ^ 0xba;
        constants[8] = 0xb5 ^ 0xbd;
    }

    private static boolean isNull(final Object value) {
        return (value == null);
    }

    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[1]] = decryptWithDigestKey("", "");
        strings[constants[2]] = decodeXor("", "");
        strings[constants[3]] = decryptWithDigestKey("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decodeXor("", "");
        strings[constants[6]] = decryptDes("", "");
    }
}
