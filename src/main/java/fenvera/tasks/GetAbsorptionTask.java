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
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Get Absorption", priority = 6, blocking = true)
public class GetAbsorptionTask extends Task {
    private final SquireFenveRa fenveRa;
    private final Client client;
    private final SquireFenveRaConfig config;

    @Inject
    public GetAbsorptionTask(SquireFenveRa fenveRa, SquireFenveRaConfig config, Client client) {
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
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        intConstants = new int[4];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;

        stringConstants = new String[intConstants[3]];
        stringConstants[0] = decryptAes("", "");
        stringConstants[1] = decodeXor("", "");
        stringConstants[2] = decryptAes("", "");
    }

    @Override
    public boolean run() {
        if (client.isInInstancedRegion()) return false;

        int overloadDoses = fenveRa.countOverloadDoses();
        if (overloadDoses >= config.overload()) return false;

        if (Dialog.isEnterInputOpen() && Dialog.getText().contains(stringConstants[0])) {
            Dialog.enterAmount(config.overload() - overloadDoses);
            return true;
        }

        TileObject nearest = TileObjects.getNearest(stringConstants[1]);
        if(isNull(nearest)) return false;

        nearest.interact(stringConstants[2]);
        return true;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }
}
