// Stand-in of the host client: the kind of weapon that the player wields.
package com.openosrs.client.util;

public enum WeaponStyle {
    MELEE,
    RANGE,
    MAGIC
}
