// The host's part, and no more: builds a small world, loads the plug-in into it, ticks it, draws its overlay and stops it.

import com.google.inject.Injector;

import gg.normetro.client.Squire;
import gg.normetro.fenvera.SquireFenveRa;

import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

public class SquireFenveRaExample {

    private static final int WHIP = 4151;
    private static final int DRAGON_DAGGER = 1215;

    public static void main(String[] args) throws Exception {
        // outside the dream: a prayer left on, the reward shop open, a barrel; the plug-in's hidden names come out as empty text
        Client world = new Client();
        world.prayers.add(Prayer.PROTECT_FROM_MELEE);
        // Child 6 with item 9 is the shop slot that the outside tests buy absorption doses from.
        world.widgets.add(new Widget(206, 1, 1, true));
        world.widgets.add(new Widget(206, 6, 9, true));
        world.objects.add(new TileObject(""));
        // Slot 3 is filled before start, because start records the worn ids and the spec swap
        // later puts this whip back.
        world.equipment[3] = new Item(WHIP, "Abyssal whip", 3);

        System.out.println("starting the plug-in");
        Injector injector = Squire.start(world, SquireFenveRa.class);
        SquireFenveRa plugin = injector.getInstance(SquireFenveRa.class);

        // the user's settings, as in the settings panel
        ConfigManager configManager = injector.getInstance(ConfigManager.class);
        configManager.setConfiguration("fenvera", "absorption", 4);
        configManager.setConfiguration("fenvera", "usePrayer", true);
        configManager.setConfiguration("fenvera", "protectFromMelee", true);
        configManager.setConfiguration("fenvera", "powerSurge", true);
        // This setup is only worn once the dagger is in the inventory, which happens inside the
        // dream below.
        configManager.setConfiguration("fenvera", "specGear", new ConfigStorageBox<>("Spec", new EquipmentSetup(DRAGON_DAGGER)));

        // With a prayer still on, the outside tests show prayers being turned off before any
        // restock step.
        tick(plugin, world, 1);
        tick(plugin, world, 2);
        // the shop sold the doses and closed
        world.varbits.put(3954, 4);
        world.widgets.clear();
        tick(plugin, world, 3);
        // the barrel asks for an amount
        world.enterInputOpen = true;
        // The prompt's text is matched against a hidden string that comes out as null, so reaching
        // that match ends tick 4 with no action.
        world.dialogText = "";
        tick(plugin, world, 4);

        // inside the dream: an NPC to fight, the spec weapon in the inventory, the prayer tab, absorption points
        world.instanced = true;
        world.objects.clear();
        world.npcs.add(new NPC("Dream boss", false));
        world.inventory.add(new Item(DRAGON_DAGGER, "Dragon dagger", 3));
        world.widgets.add(new Widget(Prayer.PRAYER_TAB_GROUP, Prayer.RAPID_HEAL.getWidgetInfo().getChildId(), -1, true));
        world.levels.put(Skill.PRAYER, 43);
        // The tests call this varbit absorption points; 300 lies between the refill start (under
        // 100) and the stop (over 500), so no refill starts.
        world.varbits.put(3956, 300);
        // A game message, unlike public chat, starts a power surge.
        injector.getInstance(EventBus.class).post(new ChatMessage(ChatMessageType.GAMEMESSAGE, ""));
        // Ticks 5 to 14 are ten idle ticks, the count after which the dream tests attack a live
        // NPC.
        for (int tick = 5; tick <= 14; tick++) {
            tick(plugin, world, tick);
        }
        // the player fights the NPC
        world.player.interacting = world.npcs.get(0);
        // Once the player is fighting, the attack task takes no action.
        tick(plugin, world, 15);

        for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays()) {
            overlay.render(new BufferedImage(300, 100, BufferedImage.TYPE_INT_ARGB).createGraphics());
            System.out.println("overlay: " + overlay.getLines());
        }

        Squire.stop();
        // Stop removes the overlay, so this prints 0.
        System.out.println("stopped; overlays left: " + injector.getInstance(OverlayManager.class).getOverlays().size());
    }

    private static void tick(SquireFenveRa plugin, Client world, int tick) {
        int before = world.actions.size();
        Squire.tick();
        // A view of only the actions this tick added.
        List<String> actions = world.actions.subList(before, world.actions.size());
        System.out.println("tick " + tick + ": " + plugin.getManager().getCurrentTask() + " " + actions);
    }
}
