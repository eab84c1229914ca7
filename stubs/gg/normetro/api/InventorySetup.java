// Stand-in of the host client: a saved inventory setup; the plug-in keeps one and reads nothing from it.
package gg.normetro.api;

public class InventorySetup {
}
