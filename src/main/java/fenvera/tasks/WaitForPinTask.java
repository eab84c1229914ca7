package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Waiting for pin", blocking = true, priority = Integer.MAX_VALUE)
public class WaitForPinTask extends Task {
    private static final int[] intConstants;

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    static {
        intConstants = new int[2];
        intConstants[0] = 1;
        intConstants[1] = ((0x48 ^ 0x20) & ~(0x2e ^ 0x36)) & (~(0x7f ^ 0x6c) & (0x96 ^ 0x89));
    }

    @Override
    public boolean run() {
        if (isNonZero(Bank.isPinWindowOpen() ? 1 : 0)) return intConstants[0] != 0;
        return intConstants[1] != 0;
    }

}
