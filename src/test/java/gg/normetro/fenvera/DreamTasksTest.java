package gg.normetro.fenvera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.openosrs.client.util.WeaponStyle;

import gg.normetro.api.combat.CombatOption;

import java.util.List;
import java.util.Set;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The tasks that play inside the dream. The plug-in's hidden names come out as empty text or null.
class DreamTasksTest extends HostTest {

    private static final int OVERLOAD_TIMER = 3955;
    private static final int ABSORPTION_POINTS = 3956;

    @BeforeEach
    void enterDream() throws Exception {
        // Set before start, so every test here begins inside the dream.
        world.instanced = true;
        start();
    }

    @Test
    void specialAttackIsSpentWhileASurgeLastsWithEnoughEnergy() {
        // An active surge does nothing while the power surge setting is off.
        plugin.setActive(true);
        assertEquals(List.of(), tick());

        set("powerSurge", true);
        // 59 energy is too little; 60 is the least that spends the special attack.
        world.specEnergy = 59;
        assertEquals(List.of(), tick());
        world.specEnergy = 60;
        assertEquals(List.of("toggle spec"), tick());
        assertTrue(world.specEnabled);
        // Once the special attack is enabled, it is not toggled again.
        assertEquals(List.of(), tick());

        world.specEnabled = false;
        plugin.setActive(false);
        assertEquals(List.of(), tick());
    }

    @Test
    void powerUpIsPickedWhileWalkingIsPossible() {
        world.objects.add(new TileObject(""));
        assertEquals(List.of(), tick());

        set("powerSurge", true);
        world.moving = true;
        // While moving, the task is chosen but takes no action.
        assertEquals(List.of(), tick());
        assertEquals("Pick Power Up", current());
        world.moving = false;
        assertEquals(List.of("interact object '' ''"), tick());
    }

    @Test
    void prayersFromTheSettingsAreFlickedAndASettingsChangeRebuildsThem() {
        set("offensivePrayer", OffensivePrayer.PIETY);
        set("protectFromMelee", true);
        // Both prayers are set, yet nothing is flicked until usePrayer is on.
        assertEquals(List.of(), tick());

        set("usePrayer", true);
        set("perfectFlick", true);
        // The order of the prayers in the brackets is not fixed, so only the ending is checked.
        assertTrue(tick().get(0).endsWith("] perfect"));
        assertEquals(Set.of(Prayer.PIETY, Prayer.PROTECT_FROM_MELEE), plugin.getPrayers());

        world.prayers.add(Prayer.PIETY);
        set("protectFromMelee", false);
        assertTrue(plugin.getPrayers().isEmpty());
        assertEquals(List.of("disable prayers"), tick());
        assertEquals(List.of("flick [PIETY] perfect"), tick());

        // Outside the dream nothing is flicked.
        world.instanced = false;
        assertEquals(List.of(), tick());
    }

    @Test
    void rapidHealIsFlickedOnAndOffOrOnlyOff() {
        world.levels.put(Skill.PRAYER, 21);
        assertEquals(List.of(), tick());
        world.levels.put(Skill.PRAYER, 22);
        // Level 22 still takes nothing without the Rapid Heal widget shown.
        assertEquals(List.of(), tick());

        world.widgets.add(new Widget(Prayer.PRAYER_TAB_GROUP, Prayer.RAPID_HEAL.getWidgetInfo().getChildId(), -1, true));
        // With 0 boosted prayer points nothing is flicked; 1 is enough.
        world.boostedLevels.put(Skill.PRAYER, 0);
        assertEquals(List.of(), tick());
        world.boostedLevels.put(Skill.PRAYER, 1);
        // Turned on and off in the same tick, so it ends off.
        assertEquals(List.of("toggle RAPID_HEAL", "toggle RAPID_HEAL"), tick());
        assertFalse(world.prayers.contains(Prayer.RAPID_HEAL));

        // When it is already on, it is only turned off.
        world.prayers.add(Prayer.RAPID_HEAL);
        assertEquals(List.of("toggle RAPID_HEAL"), tick());
        assertFalse(world.prayers.contains(Prayer.RAPID_HEAL));
    }

    @Test
    void overloadIsDrunkOnlyWhenNoneIsWorkingAndHitpointsAllow() {
        world.levels.put(Skill.HITPOINTS, 50);
        assertEquals(List.of(), tick());

        set("overload", 4);
        // A timer above 0 means an overload is still working.
        world.varbits.put(OVERLOAD_TIMER, 1);
        assertEquals(List.of(), tick());
        world.varbits.put(OVERLOAD_TIMER, 0);
        // The inventory holds no potion here, so the drink ends in the error action.
        assertEquals(List.of("error ''"), tick());
        // 50 hitpoints allows a drink; 51 does not.
        world.levels.put(Skill.HITPOINTS, 51);
        assertEquals(List.of(), tick());

        world.levels.put(Skill.HITPOINTS, 50);
        world.instanced = false;
        assertEquals(List.of(), tick());
    }

    @Test
    void absorptionRefillStartsUnderOneHundredAndStopsOverFiveHundred() {
        // a lower task shows whether the tick went on: the potion's hidden name is null, and reaching its look-up ends the tick
        world.inventory.add(new Item(1, "", -1));
        world.objects.add(new TileObject(""));
        set("powerSurge", true);
        world.varbits.put(ABSORPTION_POINTS, 99);
        tick();
        assertEquals("Pick Power Up", current());

        set("absorption", 4);
        set("overload", 1);
        tick();
        assertEquals("Pick Power Up", current());

        set("overload", 0);
        tick();
        assertNull(current());
        // A refill that started under 100 goes on at 500.
        world.varbits.put(ABSORPTION_POINTS, 500);
        tick();
        assertNull(current());
        // 501 is over the limit, so the refill stops.
        world.varbits.put(ABSORPTION_POINTS, 501);
        tick();
        assertEquals("Pick Power Up", current());
        // 100 is not under 100, so no new refill starts.
        world.varbits.put(ABSORPTION_POINTS, 100);
        tick();
        assertEquals("Pick Power Up", current());
    }

    @Test
    void hitpointsAreLoweredWithinTheOverloadWindow() {
        world.inventory.add(new Item(1, "", -1));
        // With no overload setting, 2 hitpoints are lowered while the timer is 0.
        world.levels.put(Skill.HITPOINTS, 2);
        assertEquals(List.of("interact item '' ''"), tick());
        // 20 is outside the window.
        world.varbits.put(OVERLOAD_TIMER, 20);
        assertEquals(List.of(), tick());

        set("overload", 1);
        // With an overload set, the window is 2 to 19; 1 is outside it.
        world.varbits.put(OVERLOAD_TIMER, 1);
        assertEquals(List.of(), tick());
        world.varbits.put(OVERLOAD_TIMER, 2);
        assertEquals(List.of("interact item '' ''"), tick());
        world.varbits.put(OVERLOAD_TIMER, 19);
        assertEquals(List.of("interact item '' ''"), tick());

        // At 1 hitpoint nothing is lowered.
        world.levels.put(Skill.HITPOINTS, 1);
        assertEquals(List.of(), tick());
    }

    @Test
    void liveNpcIsAttackedAfterTenIdleTicks() {
        NPC npc = new NPC("Boss", false);
        // The NPC built with true is never attacked; only Boss is.
        world.npcs.add(new NPC("Ghost", true));
        world.npcs.add(npc);
        // Nine idle ticks take nothing, and the tenth attacks.
        for (int i = 0; i < 9; i++) {
            assertEquals(List.of(), tick());
        }
        assertEquals(List.of("interact npc 'Boss' ''"), tick());

        world.player.interacting = npc;
        assertEquals(List.of(), tick());
        // After the fight the idle count starts over from zero.
        world.player.interacting = null;
        for (int i = 0; i < 9; i++) {
            assertEquals(List.of(), tick());
        }
        world.npcs.remove(npc);
        // With no live NPC left, nothing acts and no task is current.
        assertEquals(List.of(), tick());
        assertNull(current());
    }

    @Test
    void styleIsKeptUntilItsSkillsReach99ThenOneBelow99IsPicked() {
        // The style setting is off, so Strength at 99 changes nothing.
        world.combatOption = CombatOption.AGGRESSIVE;
        world.levels.put(Skill.STRENGTH, 99);
        assertEquals(List.of(), tick());

        set("switchAttackStyle", true);
        // Attack and Strength at 99 leave Defensive as the one style below 99.
        world.levels.put(Skill.ATTACK, 99);
        assertEquals(List.of("select style DEFENSIVE"), tick());
        assertEquals(List.of(), tick());

        // Controlled trains all three skills, and Defence is still below 99, so the style is kept.
        world.combatOption = CombatOption.CONTROLLED;
        assertEquals(List.of(), tick());
        // With all three skills at 99, no style is below 99, so nothing is picked.
        world.levels.put(Skill.DEFENCE, 99);
        assertEquals(List.of(), tick());

        world.levels.put(Skill.DEFENCE, 1);
        // A ranged weapon is left alone, even with Defence at 1.
        world.weaponStyle = WeaponStyle.RANGE;
        world.combatOption = CombatOption.ACCURATE;
        assertEquals(List.of(), tick());
    }
}
