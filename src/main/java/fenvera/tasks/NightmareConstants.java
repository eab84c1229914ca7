/*
 * Holds a set of public static int values, all copied from one private table built in the static
 * block. initValues must run first because every assignment reads that table, and the three final
 * fields may only be set once, there. Several names share a slot: idZero and idZeroAlt both take
 * constants[0], and REWARD_SHOP_ITEMS, OVERLOAD_ITEM and DREAM_WIDGET_CHILD all take constants[2],
 * which is 6.
 */
package fenvera.tasks;

public class NightmareConstants {

    public static final int idZeroAlt;
    public static final int idZero;
    public static final int idOne;
    private static int[] constants;
    /**
     * Unlike the three finals above, these fields can be reassigned by other code after class
     * initialization.
     */
    public static int COFFER_VARBIT;
    public static int DREAM_STATE;
    public static int REWARD_SHOP_ITEMS;
    public static int ABSORPTION_ITEM;
    public static int ABSORPTION_DOSES;
    public static int DREAM_WIDGET_CHILD;
    public static int DREAM_WIDGET_GROUP;
    public static int OVERLOAD_DOSES;
    public static int NMZ_POINTS;
    public static int slotO;
    public static int HERB_BOX_ITEM;
    public static int OVERLOAD_ITEM;


    private static void initValues() {
        int[] values = new int[12];
        values[0] = 1;
        values[1] = 206;
        values[2] = 6;
        values[3] = 4;
        values[4] = 9;
        values[5] = 20;
        values[6] = 3953;
        values[7] = 3954;
        values[8] = 3946;
        values[9] = 129;
        values[10] = 3948;
        values[11] = 1060;
        constants = values;
    }

    static {
        initValues();
        idZero = constants[0];
        idZeroAlt = constants[0];
        idOne = constants[1];
        REWARD_SHOP_ITEMS = constants[2];
        slotO = constants[3];
        OVERLOAD_ITEM = constants[2];
        ABSORPTION_ITEM = constants[4];
        HERB_BOX_ITEM = constants[5];
        OVERLOAD_DOSES = constants[6];
        ABSORPTION_DOSES = constants[7];
        DREAM_STATE = constants[8];
        // For example, this takes constants[9], which is 129.
        DREAM_WIDGET_GROUP = constants[9];
        DREAM_WIDGET_CHILD = constants[2];
        COFFER_VARBIT = constants[10];
        NMZ_POINTS = constants[11];
    }

}
