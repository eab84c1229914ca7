/*
 * Clicks the nearest matching power-up object when the power-surge option is on and the player is
 * inside an instanced region. The object name, a printed line and the interaction action all come
 * from decodedStrings. The static initializer builds that array once from intConstants through
 * xorDecode, so the constants must exist before the strings. Once an object is found the task
 * returns true whether or not it clicked.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Pick Power Up", priority = 10, blocking = true)
public class PickPowerUpTask extends Task
{
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public PickPowerUpTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client)
    {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        if (config.powerSurge())
        {
            if (!client.isInInstancedRegion())
            {
                return false;
            }

            TileObject powerUp = TileObjects.getNearest(decodedStrings[0]);

            // With no matching object in range the task reports false, so nothing is treated as
            // done.
            if (powerUp == null)
            {
                return false;
            }
            else
            {
                // The click happens only when Movement.shouldWalk() allows it; otherwise true is
                // still returned, so the found object counts as handled without any interaction.
                if (Movement.shouldWalk())
                {
                    System.out.println(decodedStrings[1]);
                    powerUp.interact(decodedStrings[2]);
                    return true;
                }
                else
                {
                    return true;
                }
            }

        }
        return false;
    }

    private static void initDecodedStrings() {
        // Sized by intConstants[3], which is 3, matching the three indices 0, 1 and 2 filled
        // below.
        decodedStrings = new String[intConstants[3]];
        decodedStrings[intConstants[0]] = xorDecode("", "");
        decodedStrings[intConstants[1]] = xorDecode("", "");
        decodedStrings[intConstants[2]] = xorDecode("", "");
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        // Evaluates to 0: 1 ^ -1 is -2, and 1 & -2 clears the only set bit.
        intConstants[0] = " ".length() & (" ".length() ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
    }

    private static String xorDecode(String encoded, String key) {
        // Base64-decodes the input to text first, then XORs each character with the key character
        // at the same position modulo the key length, so the key repeats across longer input.
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = intConstants[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            sb.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            i++;
        }
        return String.valueOf(sb);
    }

    private static String[] decodedStrings;

    private static int[] intConstants;

    static {
        // Must run first, since initDecodedStrings and xorDecode both index with intConstants.
        initIntConstants();
        initDecodedStrings();
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
