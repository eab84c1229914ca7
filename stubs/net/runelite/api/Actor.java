// Stand-in of the host client: something in the world that the player can fight.
package net.runelite.api;

public interface Actor {
}
