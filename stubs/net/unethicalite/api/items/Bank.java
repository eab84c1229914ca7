// Stand-in of the host client: the bank.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank {
    public static boolean isPinWindowOpen() {
        return Static.getClient().pinWindowOpen;
    }
}
