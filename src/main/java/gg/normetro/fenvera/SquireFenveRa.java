package gg.normetro.fenvera;

import com.google.inject.Inject;
import com.google.inject.Provides;

import fenvera.tasks.SpecGearIds;
import fenvera.tasks.AttackNpcTask;
import fenvera.tasks.DrinkAbsorptionTask;
import fenvera.tasks.DrinkOverload;
import fenvera.tasks.FlickRapidHeal;
import fenvera.tasks.LowerHp;
import fenvera.tasks.PickPowerUpTask;
import fenvera.tasks.PrayerFlickerTask;
import fenvera.tasks.GearSwapTask;
import fenvera.tasks.StyleSwitchTask;
import fenvera.tasks.SpecialAttackTask;
import fenvera.tasks.BuyHerbBoxesTask;
import fenvera.tasks.StartDreamTask;
import fenvera.tasks.EnterDream;
import fenvera.tasks.GetAbsorption;
import fenvera.tasks.GetAbsorptionTask;
import fenvera.tasks.RestockPotionsTask;
import fenvera.tasks.WaitForPinTask;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.fenvera.overlay.NMZInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.items.Inventory;

@PluginDescriptor(name = "Squire Nightmare Zone", enabledByDefault = false)
public class SquireFenveRa extends SquirePlugin {


    @Inject
    private NMZInfoBox infoBox;

    @Inject
    private OverlayManager overlayManager;

    @Getter
    @Setter
    private boolean active = false;

    @Getter
    @Inject
    private SquireFenveRaConfig config;

    @Getter
    private int[] ids;

    @Inject
    private EventBus eventBus;

    @Getter
    private final HashSet<Prayer> prayers = new HashSet<>();

    @Getter
    @Setter
    private InventorySetup inventorySetup;

    @Provides
    SquireFenveRaConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireFenveRaConfig.class);
    }

    @Inject
    private SpecGearIds eventListener;

    public int[] getFilteredIds() {
        int[] ids = EquipmentSetup.get().getIds();

        int i = 0;
        for (int j = 0; j < ids.length; j++) {
            if (ids[j] > 0) {
                ids[i++] = ids[j];
            }
        }
        return Arrays.copyOf(ids, i);
    }

    public SquireFenveRa() {
        active = false;
        ids = new int[0];
    }

    @Override
    protected void onStart() {
        active = false;
        overlayManager.add(infoBox);
        setInventorySetup(new InventorySetup());
        eventBus.register(eventListener);
        ids = getFilteredIds();


        System.out.println(Arrays.toString(ids));

    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        eventBus.unregister(eventListener);
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                AttackNpcTask.class,
                GearSwapTask.class,
                SpecialAttackTask.class,
                PickPowerUpTask.class,
                DrinkAbsorptionTask.class,
                DrinkOverload.class,
                LowerHp.class,
                PrayerFlickerTask.class,
                FlickRapidHeal.class,
                RestockPotionsTask.class,
                BuyHerbBoxesTask.class,
                GetAbsorptionTask.class,
                GetAbsorption.class,
                StartDreamTask.class,
                EnterDream.class,
                WaitForPinTask.class,
                StyleSwitchTask.class

        };

    }


    // Decrypts a Base64-encoded DES string, the key being the truncated digest of the password
    private static String decryptBase64Des(String encryptedText, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = Arrays.copyOf(sha.digest(password.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedEncrypted = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedEncrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }



    }


    // Decrypts a Base64-encoded string, the key being the full digest of the password
    private static String decryptWithDigestKey(String encryptedText, String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedEncrypted = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedEncrypted), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }



    }

    // Decodes Base64, then XORs each char with the repeating key
    private static String decryptBase64Xor(String encryptedText, String key) {

        encryptedText = new String(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedText = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char encryptedChar : encryptedText.toCharArray()) {
            decryptedText.append((char) (encryptedChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(decryptedText);
    }



    private static String[] strings;

    private static boolean isNotSame(Object r1, Object r2) {
        return r1 != r2;
    }

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        ChatMessageType chatMessageType = message.getType();
        String chatMessage = message.getMessage();

        if (isNotSame(chatMessageType, ChatMessageType.GAMEMESSAGE) && isNotSame(chatMessageType, ChatMessageType.SPAM) && isNotSame(chatMessageType, ChatMessageType.WELCOME)) {
            return;
        }

        if (!active && chatMessage.contains(strings[4])) {
            active = true;
            ids = getFilteredIds();

        }

        if (chatMessage.contains(strings[5]) || chatMessage.contains(strings[6])) {
           active = false;
        }


    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {
        prayers.clear();
    }

    public int countAbsorptionDoses() {
        List<Item> potions = Inventory.getAll(item -> item.getName().contains(strings[7]));
        int total = 0;
        for (Item i : potions) {
            total += Integer.parseInt(i.getName().replaceAll(strings[2], strings[3]));
        }

        return total;
    }

    public int countOverloadDoses() {
        List<Item> potions = Inventory.getAll(item -> item.getName().contains(strings[8]));
        int total = 0;
        for (Item i : potions) {
            total += Integer.parseInt(i.getName().replaceAll(strings[0], strings[1]));
        }
        return total;
    }

    static {
        initStrings();

    }
    private static void initStrings() {
        strings = new String[9];
        strings[0] = decryptBase64Des("", "");
        strings[1] = decryptBase64Xor("", "");
        strings[2] = decryptBase64Xor("", "");
        strings[3] = decryptBase64Xor("", "");
        strings[4] = decryptBase64Xor("", "");
        strings[5] = decryptWithDigestKey("", "");
        strings[6] = decryptBase64Xor("", "");
        strings[7] = decryptBase64Des("", "");
        strings[8] = decryptBase64Des("", "");
    }
}
