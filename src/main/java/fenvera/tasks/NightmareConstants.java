package fenvera.tasks;

public class NightmareConstants {

    public static final int idZeroAlt;
    public static final int idZero;
    public static final int idOne;
    private static int[] constants;
    public static int slotX;
    public static int slotU;
    public static int slotN;
    public static int slotQ;
    public static int slotT;
    public static int slotW;
    public static int slotV;
    public static int slotS;
    public static int slotY;
    public static int slotO;
    public static int slotR;
    public static int slotP;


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
        slotN = constants[2];
        slotO = constants[3];
        slotP = constants[2];
        slotQ = constants[4];
        slotR = constants[5];
        slotS = constants[6];
        slotT = constants[7];
        slotU = constants[8];
        slotV = constants[9];
        slotW = constants[2];
        slotX = constants[10];
        slotY = constants[11];
    }

}
