// Stand-in of the host client: a non-player character.
package net.runelite.api;

import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class NPC implements Actor {
    private final String name;
    /**
     * Fixed when built; RuneLite's isDead follows the NPC's live state.
     */
    private final boolean dead;

    public NPC(String name, boolean dead) {
        this.name = name;
        this.dead = dead;
    }

    public void interact(String action) {
        Static.getClient().act("interact npc '" + name + "' '" + action + "'");
    }
}
