// Stand-in of the host client: look-ups of the weapon's attack styles.
package gg.normetro.api.combat;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class CombatOptions {
    public static CombatOption getCurrent() {
        return Static.getClient().combatOption;
    }

    // the styles that train exactly these skills
    public static List<CombatOption> getByCombatXP(Skill[] skills) {
        return Arrays.stream(CombatOption.values())
            .filter(option -> Arrays.asList(option.getCombatXP()).containsAll(Arrays.asList(skills)) && option.getCombatXP().length == skills.length)
            .collect(Collectors.toList());
    }
}
