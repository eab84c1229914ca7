// Stand-in of the host client: posted when a user changes a setting.
package net.runelite.client.events;

public class ConfigChanged {
}
