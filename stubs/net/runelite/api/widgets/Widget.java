// Stand-in of the host client: a widget of the game's interface, by group, child and index (-1: none).
package net.runelite.api.widgets;

import java.util.Arrays;
import lombok.Getter;
import net.unethicalite.client.Static;

@Getter
public class Widget {
    private final int group;
    private final int child;
    private final int index;
    private final boolean visible;

    public Widget(int group, int child, int index, boolean visible) {
        this.group = group;
        this.child = child;
        this.index = index;
        this.visible = visible;
    }

    public int getId() {
        return group << 16 | child;
    }

    public void interact(String action) {
        Static.getClient().act("click widget " + group + "." + child + "." + index + " '" + action + "'");
    }

    public void interact(int identifier, int opcode, int param0, int param1) {
        Static.getClient().act("click widget " + group + "." + child + "." + index + " " + Arrays.toString(new int[]{identifier, opcode, param0, param1}));
    }
}
