/*
 * Moves melee training to another skill once the skill currently being trained reaches level 99.
 * It needs the option enabled and a melee weapon style equipped, then reads the current combat
 * option. It returns early while any skill that option trains is still below 99. Otherwise it
 * selects the first option that trains Attack, Strength or Defence, among those still below 99.
 * The threshold is intConstants[1], set in the static initializer.
 */
package fenvera.tasks;

import com.openosrs.client.util.WeaponStyle;

import gg.normetro.api.combat.CombatOption;
import gg.normetro.api.combat.CombatOptions;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;

@TaskDesc(name = "Switching style", priority = Integer.MAX_VALUE)
public class StyleSwitchTask extends Task
{
    private final SquireFenveRa zone;
    private final SquireFenveRaConfig config;
    private final Client client;

    @Inject
    public StyleSwitchTask(SquireFenveRa zone, SquireFenveRaConfig config, Client client)
    {
        this.zone = zone;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run()
    {
        if (isZero(config.switchAttackStyle() ? 1 : 0))
        {
            return false;
        }

        if (notEqual(Combat.getCurrentWeaponStyle(), WeaponStyle.MELEE))
        {
            return false;
        }

        CombatOption current = CombatOptions.getCurrent();

        // Without a current combat option there is nothing to compare against, so the task reports
        // false.
        if (isNull(current))
        {
            return false;
        }

        // Example: a style training Strength at 85 returns false here; only when every skill it
        // trains is at 99 does the search below run.
        for (Skill skill : current.getCombatXP())
        {
            if (isLessThan(Skills.getLevel(skill), intConstants[1]))
            {
                return false;
            }
        }

        List<CombatOption> bestCombatOptions = new ArrayList<>();
        // A later skill overwrites an earlier match, so Defence wins over Strength and Strength
        // over Attack. Example: Attack 99, Strength 80, Defence 70 picks the Defence options.
        for (Skill skill : new Skill[]{Skill.ATTACK, Skill.STRENGTH, Skill.DEFENCE})
        {
            if (isLessThan(Skills.getLevel(skill), intConstants[1]))
            {
                List<CombatOption> options = CombatOptions.getByCombatXP(new Skill[]{skill});
                if (options.isEmpty()) {
                    continue;
                }
                bestCombatOptions = options;
            }
        }

        // With all three skills at 99, or no option found for any skill still below 99, the list
        // stays empty and nothing is selected.
        if (isNonZero(bestCombatOptions.isEmpty() ? 1 : 0))
        {
            return false;
        }

        // Only the first option of the winning list is selected, whatever the order getByCombatXP
        // returns.
        bestCombatOptions.get(0).select();
        return true;
    }

    private static boolean notEqual(Object o0, Object o1) {
        return o0 != o1;
    }

    private static boolean isNull(Object o0) {
        return o0 == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initIntConstants() {
        intConstants = new int[5];
        intConstants[0] = (0x24 ^ 0x6e) & ~(0xfb ^ 0xb1);
        // 0xEF ^ 0x8C is 0x63, which is 99, the level threshold used in run.
        intConstants[1] = 0xEF ^ 0x8C;
        intConstants[2] = "   ".length();
        intConstants[3] = " ".length();
        intConstants[4] = "  ".length();
    }

    private static int[] intConstants;

    static {
        initIntConstants();
    }

}
