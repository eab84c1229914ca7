package gg.normetro.fenvera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fenvera.tasks.NightmareConstants;

import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The tasks that restock and start a dream outside it. The plug-in's hidden names come out as empty text or null.
class OutsideTasksTest extends HostTest {

    private static final int SHOP = 206;
    private static final int HERB_BOXES_BOUGHT = 3961;

    @BeforeEach
    void startOutside() throws Exception {
        start();
    }

    private void openShop(int item) {
        // Child 1 with item 1 shown marks the shop as open.
        world.widgets.add(new Widget(SHOP, 1, 1, true));
        world.widgets.add(new Widget(SHOP, NightmareConstants.REWARD_SHOP_ITEMS, item, true));
    }

    @Test
    void pinWindowBlocksEveryOtherTask() {
        world.prayers.add(Prayer.PIETY);
        // While the pin window is open, nothing acts, even with a prayer on.
        world.pinWindowOpen = true;
        assertEquals(List.of(), tick());
        assertEquals("Waiting for pin", current());

        world.pinWindowOpen = false;
        assertEquals(List.of("disable prayers"), tick());
    }

    @Test
    void restockTurnsPrayersOffAndBuysWhatIsShort() {
        world.prayers.add(Prayer.PIETY);
        assertEquals(List.of("disable prayers"), tick());

        set("overload", 2);
        set("absorption", 3);
        world.objects.add(new TileObject(""));
        assertEquals(List.of("interact object '' 'null'"), tick());

        // A hidden shop widget counts as closed, so the shop object is used again.
        world.widgets.add(new Widget(SHOP, 1, 1, false));
        assertEquals(List.of("interact object '' 'null'"), tick());
        world.widgets.clear();
        openShop(6);
        openShop(9);
        // Both items are shown; overloads are bought first.
        assertEquals(List.of("click widget 206.6.6 ''"), tick());
        // Overloads reach the 2 set, so absorption is bought next.
        world.varbits.put(NightmareConstants.OVERLOAD_DOSES, 2);
        assertEquals(List.of("click widget 206.6.9 'null'"), tick());
        world.varbits.put(NightmareConstants.ABSORPTION_DOSES, 3);
        world.objects.clear();
        // Both targets are met, and there is no object to use.
        assertEquals(List.of(), tick());

        world.prayers.add(Prayer.PIETY);
        // Inside the dream, this restock does not turn prayers off.
        world.instanced = true;
        assertFalse(tick().contains("disable prayers"));
    }

    @Test
    void herbBoxesAreBoughtUnderTheDailyCapWithPointsForEveryBoxLeft() {
        openShop(NightmareConstants.HERB_BOX_ITEM);
        // Points for 15 boxes at 9500 each.
        world.varps.put(NightmareConstants.NMZ_POINTS, 9500 * 15);
        assertEquals(List.of(), tick());

        set("herbBox", true);
        assertEquals(List.of("click widget 206.6.20 'null'"), tick());
        // 15 bought reaches the cap.
        world.varbits.put(HERB_BOXES_BOUGHT, 15);
        assertEquals(List.of(), tick());
        world.varbits.put(HERB_BOXES_BOUGHT, 14);
        // One box is left, so it needs 1 × 9500 points; 9499 is short.
        world.varps.put(NightmareConstants.NMZ_POINTS, 9499);
        assertEquals(List.of(), tick());
        world.varps.put(NightmareConstants.NMZ_POINTS, 9500);
        assertEquals(List.of("click widget 206.6.20 'null'"), tick());

        set("overload", 1);
        assertEquals(List.of(), tick());
    }

    @Test
    void startDreamLeavesAPaidDreamAloneAndStepsThroughTheDialog() {
        world.varbits.put(NightmareConstants.COFFER_VARBIT, 26);
        // Coffer 26 with dream state 0: the dialog is stepped through.
        world.dialogContinue = true;
        assertEquals(List.of("continue"), tick());
        assertEquals("Start Dream", current());
        assertFalse(world.dialogContinue);
        // Once the dream state is 1, the task stays out, even with a dialog to continue.
        world.varbits.put(NightmareConstants.DREAM_STATE, 1);
        world.dialogContinue = true;
        tick();
        assertNull(current());

        world.varbits.put(NightmareConstants.DREAM_STATE, 0);
        world.dialogContinue = false;
        // A dialog option is chosen; its hidden text comes out as null.
        world.dialogOptions.add("");
        assertEquals(List.of("choose option 'null'"), tick());
    }

    @Test
    void overloadsAreTakenFromTheBarrelWhileShort() {
        world.objects.add(new TileObject(""));
        world.varbits.put(NightmareConstants.OVERLOAD_DOSES, 4);
        set("overload", 4);
        assertEquals(List.of("interact object '' 'null'"), tick());
        assertEquals("Get Absorption", current());

        // the amount prompt's text is matched against a hidden string (null): reaching it ends the tick
        world.enterInputOpen = true;
        world.dialogText = "";
        assertEquals(List.of(), tick());
        assertTrue(world.enterInputOpen);

        world.instanced = true;
        // Inside the dream, with the prompt closed, no barrel task acts.
        world.levels.put(Skill.HITPOINTS, 99);
        world.enterInputOpen = false;
        assertEquals(List.of(), tick());
    }

    @Test
    void absorptionsAreTakenFromTheBarrelEnteringTheAmountStillNeeded() {
        world.objects.add(new TileObject(""));
        world.varbits.put(NightmareConstants.ABSORPTION_DOSES, 3);
        set("absorption", 3);
        assertEquals(List.of("interact object '' 'null'"), tick());

        world.enterInputOpen = true;
        world.dialogText = "";
        // The inventory holds none, so the whole 3 is entered and the prompt closes.
        assertEquals(List.of("enter amount 3"), tick());
        assertFalse(world.enterInputOpen);
    }

    @Test
    void enterDreamWaitsForAPaidDreamAndStopsWhenTheCofferIsShort() {
        world.widgets.add(new Widget(NightmareConstants.DREAM_WIDGET_GROUP, NightmareConstants.DREAM_WIDGET_CHILD, -1, true));
        world.varbits.put(NightmareConstants.COFFER_VARBIT, 26);
        // Dream state 0 means the dream is not paid for yet, so nothing is clicked.
        assertEquals(List.of(), tick());

        world.varbits.put(NightmareConstants.DREAM_STATE, 1);
        set("absorption", 1);
        // While absorption doses are still wanted, the dream is not entered.
        assertEquals(List.of(), tick());
        set("absorption", 0);
        world.moving = true;
        // While moving, it waits.
        assertEquals(List.of(), tick());
        world.moving = false;
        // The last argument packs group and child: 129 << 16 | 6 = 8454150.
        assertEquals(List.of("click widget 129.6.-1 [0, 30, -1, " + (129 << 16 | 6) + "]"), tick());

        // 25 is short, where 26 was enough: the error ends the plug-in, its overlay is removed,
        // and later ticks take nothing.
        world.varbits.put(NightmareConstants.COFFER_VARBIT, 25);
        assertEquals(List.of("error 'null'"), tick());
        assertTrue(injector.getInstance(OverlayManager.class).getOverlays().isEmpty());
        assertEquals(List.of(), tick());
    }
}
