// Stand-in of the host client: the local player.
package net.runelite.api;

public class Player {
    public Actor interacting;

    public Actor getInteracting() {
        return interacting;
    }
}
