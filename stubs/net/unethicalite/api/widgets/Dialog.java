// Stand-in of the host client: the world's open dialog, its continue screen, its options and its amount prompt.
package net.unethicalite.api.widgets;

import java.util.function.Predicate;
import net.runelite.api.Client;
import net.unethicalite.client.Static;

public class Dialog {
    public static boolean isOpen() {
        return Static.getClient().dialogText != null;
    }

    public static boolean canContinue() {
        return Static.getClient().dialogContinue;
    }

    // clicks "click here to continue", which closes that screen
    public static void continueSpace() {
        Client client = Static.getClient();
        client.act("continue");
        client.dialogContinue = false;
    }

    public static boolean isViewingOptions() {
        return !Static.getClient().dialogOptions.isEmpty();
    }

    public static boolean hasOption(String option) {
        return Static.getClient().dialogOptions.contains(option);
    }

    public static boolean hasOption(Predicate<String> filter) {
        return Static.getClient().dialogOptions.stream().anyMatch(filter);
    }

    // a chosen option that the dialog offers closes its options
    public static void chooseOption(String option) {
        Client client = Static.getClient();
        client.act("choose option '" + option + "'");
        if (hasOption(option)) {
            client.dialogOptions.clear();
        }
    }

    public static String getText() {
        return Static.getClient().dialogText;
    }

    public static boolean isEnterInputOpen() {
        return Static.getClient().enterInputOpen;
    }

    public static void enterAmount(int amount) {
        Client client = Static.getClient();
        client.act("enter amount " + amount);
        client.enterInputOpen = false;
    }
}
