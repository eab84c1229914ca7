// Stand-in of the host client: a melee weapon's four attack styles and the skills that each trains.
package gg.normetro.api.combat;

import lombok.Getter;
import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public enum CombatOption {
    ACCURATE(Skill.ATTACK),
    AGGRESSIVE(Skill.STRENGTH),
    DEFENSIVE(Skill.DEFENCE),
    CONTROLLED(Skill.ATTACK, Skill.STRENGTH, Skill.DEFENCE);

    @Getter
    private final Skill[] combatXP;

    CombatOption(Skill... combatXP) {
        this.combatXP = combatXP;
    }

    public void select() {
        Client client = Static.getClient();
        client.combatOption = this;
        client.act("select style " + this);
    }
}
