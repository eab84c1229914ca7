// Stand-in of the host client: one task of a plug-in; run() is true when it acted.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    public abstract boolean run();

    protected void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
