// Stand-in of the host client: look-ups of the world's NPCs, the nearest first.
package net.unethicalite.api.entities;

import java.util.Arrays;
import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {
    public static NPC getNearest(String... names) {
        return Static.getClient().npcs.stream().filter(npc -> Arrays.asList(names).contains(npc.getName())).findFirst().orElse(null);
    }
}
