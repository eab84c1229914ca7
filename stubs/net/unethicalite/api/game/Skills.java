// Stand-in of the host client: the player's skill levels; a boosted level is the level unless the world sets another.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills {
    public static int getLevel(Skill skill) {
        return Static.getClient().levels.getOrDefault(skill, 1);
    }

    public static int getBoostedLevel(Skill skill) {
        return Static.getClient().boostedLevels.getOrDefault(skill, getLevel(skill));
    }
}
