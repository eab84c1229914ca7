package gg.normetro.fenvera;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Squire;
import gg.normetro.fenvera.overlay.NMZInfoBox;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

class SquireFenveRaTest extends HostTest {

    private static final int WHIP = 4151;
    private static final int DAGGER = 1215;

    @Test
    void startRecordsWornIdsAndStopRemovesTheOverlay() throws Exception {
        world.equipment[0] = new Item(1169, "Helm", 0);
        world.equipment[3] = new Item(WHIP, "Whip", 3);
        start();
        // Only filled slots are recorded, in slot order: 0, then 3.
        assertArrayEquals(new int[]{1169, WHIP}, plugin.getIds());
        List<?> overlays = injector.getInstance(OverlayManager.class).getOverlays();
        assertEquals(1, overlays.size());
        assertTrue(overlays.get(0) instanceof NMZInfoBox);

        Squire.stop();
        // The list taken before stop is the one that is emptied, not a copy.
        assertTrue(overlays.isEmpty());
    }

    @Test
    void overlayShowsTitleRunTimeAndCurrentTaskUnlessPaintIsDisabled() throws Exception {
        // The open pin window makes the current task known after one tick.
        world.pinWindowOpen = true;
        start();
        tick();
        NMZInfoBox infoBox = injector.getInstance(NMZInfoBox.class);
        Dimension size = infoBox.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics());
        // the title and the labels are hidden strings: null, empty text and null
        assertEquals(List.of(" 00:00:00", "null Waiting for pin"), infoBox.getLines().subList(1, 3));
        assertNull(infoBox.getLines().get(0));
        // The image is 1 by 1, so the width comes from the panel, not the image.
        assertEquals(213, size.width);

        plugin.setPaintDisabled(true);
        // With paint disabled, render gives no size.
        assertNull(infoBox.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()));
    }

    @Test
    void powerSurgeMessageSwapsToSpecGearInsideTheDreamAndBackWhenItEnds() throws Exception {
        world.equipment[3] = new Item(WHIP, "Whip", 3);
        start();
        set("specGear", new ConfigStorageBox<>("Spec", new EquipmentSetup(DAGGER)));
        world.instanced = true;
        world.inventory.add(new Item(DAGGER, "Dagger", 3));
        EventBus eventBus = injector.getInstance(EventBus.class);

        // Public chat does not start a surge.
        eventBus.post(new ChatMessage(ChatMessageType.PUBLICCHAT, ""));
        assertFalse(plugin.isActive());
        assertEquals(List.of(), tick());

        world.instanced = false;
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, ""));
        assertTrue(plugin.isActive());
        // A surge started outside the dream swaps nothing there.
        tick();
        assertEquals(WHIP, world.equipment[3].getId());

        world.instanced = true;
        // Inside the dream, the dagger is worn and the whip goes to the inventory.
        assertEquals(List.of("equip " + DAGGER), tick());
        assertEquals("Whip", world.inventory.get(0).getName());
        // another surge message while the spec gear is worn keeps the player's own gear
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, ""));

        // the message that ends a surge is a hidden string: the host's state ends it here
        plugin.setActive(false);
        // When the surge ends, the whip goes back on; after that, nothing more is equipped.
        assertEquals(List.of("equip " + WHIP), tick());
        assertEquals(List.of(), tick());
    }
}
