// Stand-in of the host client: the one small game world that the example and the tests set up.
package net.runelite.api;

import com.openosrs.client.util.WeaponStyle;
import gg.normetro.api.combat.CombatOption;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.runelite.api.widgets.Widget;

public class Client {
    public boolean instanced;
    public boolean moving;
    public boolean pinWindowOpen;
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final Map<Integer, Integer> varps = new HashMap<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
    public final List<Item> inventory = new ArrayList<>();
    public final Item[] equipment = new Item[14];
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<Widget> widgets = new ArrayList<>();
    public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
    public final Player player = new Player();
    public boolean specEnabled;
    public int specEnergy = 100;
    public WeaponStyle weaponStyle = WeaponStyle.MELEE;
    public CombatOption combatOption;
    public String dialogText;
    public boolean dialogContinue;
    public final List<String> dialogOptions = new ArrayList<>();
    public boolean enterInputOpen;
    // every action the plug-in takes, in order
    public final List<String> actions = new ArrayList<>();

    public boolean isInInstancedRegion() {
        return instanced;
    }

    /**
     * Reads its own map, apart from varps, so any varbit not set is 0; in RuneLite a varbit is a
     * bit range of a varp and changes with it.
     */
    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public void act(String action) {
        actions.add(action);
    }
}
