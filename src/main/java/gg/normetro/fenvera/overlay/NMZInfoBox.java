/*
 * Draws a bottom-left overlay panel for the plugin with a title, the time elapsed since the
 * plugin's start instant and the task manager's current task, unless the plugin reports painting
 * disabled. A static initializer first fills an index and size table, then builds the three label
 * strings from encoded text. On each frame, render reads both tables along with live state from
 * the injected plugin.
 */
package gg.normetro.fenvera.overlay;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.fenvera.SquireFenveRa;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public class NMZInfoBox extends OverlayPanel {

  // Indices, sizes and dimensions used by the overlay
  private static final int[] CONSTANTS = new int[7];

  // Decoded overlay texts: title and line labels
  private static String[] labels;

  private final TaskManager taskManager;

  private final SquireFenveRa fenveRa;

  static {
    // Must run before initLabels, which sizes and indexes the label array from this table; with
    // all zeros the array would be empty and the first store would throw.
    initConstants();
    initLabels();
  }

  /**
   * True for any value other than CONSTANTS[1], which is 0.
   */
  private static boolean isNonZero(int i) {
    return CONSTANTS[1] != (i);
  }

  /**
   * Hashes the key string, uses the digest as the key, initialises in mode 2 (Cipher.DECRYPT_MODE)
   * and decrypts the Base64-decoded text as UTF-8; any failure is printed and yields null.
   */
  private static String decrypt(String ciphertext, String keyString) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(CONSTANTS[5], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Base64-decodes the input, then XORs each character with the key, cycling from index 0, so with
   * a three-character key the fourth character reuses key[0].
   */
  private static String xorDecode(String encoded, String key) {
    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder result = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = CONSTANTS[1];
      for (char c : encoded.toCharArray()) {
        result.append((char)(c
          ^ keyChars[keyIndex % keyChars.length]));
        ++keyIndex;
      }
      return String.valueOf(result);
  }

  @Inject
  public NMZInfoBox(SquireFenveRa fenveRa) {
      this.fenveRa = fenveRa;
      taskManager = fenveRa.getManager();
      setPosition(OverlayPosition.BOTTOM_LEFT);
  }

  private static void initLabels() {
      // Three slots, as render reads them: 0 holds the title, 1 the elapsed-time label and 2 the
      // current-task label.
      labels = new String[CONSTANTS[6]];

      labels[CONSTANTS[1]] = decrypt("", "");

      labels[CONSTANTS[4]] = xorDecode("", "");

      labels[CONSTANTS[5]] = decrypt("", "");
  }

  @Override
  public Dimension render(Graphics2D graphics) {
      // Disabled paint passes 1, which is non-zero, so nothing is drawn and null is returned.
      if (isNonZero(fenveRa.isPaintDisabled() ? CONSTANTS[4] : CONSTANTS[1])) {
          return null;
      }

      panelComponent.setBorder(new Rectangle(CONSTANTS[0], CONSTANTS[0], CONSTANTS[0], CONSTANTS[0]));
      panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_ORANGE).text(labels[CONSTANTS[1]]).build());
      // Width is 193 + 20 = 213 and height is 0.
      panelComponent.setPreferredSize(new Dimension(CONSTANTS[2] + CONSTANTS[3], CONSTANTS[1]));

      // Measured from the plugin's start instant to now on every frame.
      Duration duration = Duration.between(fenveRa.getStarted(), Instant.now());
      panelComponent.getChildren().add(LineComponent.builder().left(labels[CONSTANTS[4]]).right(Time.format(duration)).build());

      panelComponent.getChildren().add(LineComponent.builder().left(labels[CONSTANTS[5]]).right(taskManager.getCurrentTask()).build());

      return super.render(graphics);
  }

  /**
   * Each expression folds to a small constant; for example, index 0 is 0x63 ^ 0x78 ^ 0xa ^ 0x1b =
   * 10, and indices 4 to 6 take the space-string lengths 1, 2 and 3.
   */
  private static void initConstants() {CONSTANTS[0] = 0 ^ 0x63 ^ 0x78 ^ 0xa ^ 0x1b;CONSTANTS[1] = (0x32 ^ 0x22) & ~(0x62 ^ 0x72);CONSTANTS[2] = 79 + 76 - 30 + 59 + (75 + 45 - 96 + 116) - (149 + 16 - 43 + 58) + (0x2a ^ 0x1b);CONSTANTS[3] = 0 ^ 0x3e ^ 0x2a;CONSTANTS[4] = " ".length();CONSTANTS[5] = "  ".length();CONSTANTS[6] = "   ".length();}
  private static boolean isLessThan(int i, int i1) {
    return i < i1;
  }
}
