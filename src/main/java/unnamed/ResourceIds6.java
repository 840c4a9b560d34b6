/*
 * Holds forty-eight integer resource identifiers as public static fields that other code reads by
 * name. The fields are not final, so they are not compile-time constants: they cannot serve as
 * switch case labels, and any code may reassign them at runtime, which changes what later readers
 * see.
 */
package unnamed;

public abstract class ResourceIds6 {

    /**
     * resourceId01 to resourceId17 take consecutive values, each one lower than the one before.
     */
    public static int resourceId01 = 2131362199;
    public static int resourceId02 = 2131362198;
    public static int resourceId03 = 2131362197;
    public static int resourceId04 = 2131362196;
    public static int resourceId05 = 2131362195;
    public static int resourceId06 = 2131362194;
    public static int resourceId07 = 2131362193;
    public static int resourceId08 = 2131362192;
    public static int resourceId09 = 2131362191;
    public static int resourceId10 = 2131362190;
    public static int resourceId11 = 2131362189;
    public static int resourceId12 = 2131362188;
    public static int resourceId13 = 2131362187;
    public static int resourceId14 = 2131362186;
    public static int resourceId15 = 2131362185;
    public static int resourceId16 = 2131362184;
    public static int resourceId17 = 2131362183;
    /**
     * From resourceId18 on, even-numbered fields take a descending run of higher values and
     * odd-numbered fields continue the lower descending run, so a field's number does not give the
     * order of its value.
     */
    public static int resourceId18 = 2131362217;
    public static int resourceId19 = 2131362182;
    public static int resourceId20 = 2131362215;
    public static int resourceId21 = 2131362181;
    public static int resourceId22 = 2131362214;
    public static int resourceId23 = 2131362180;
    public static int resourceId24 = 2131362213;
    public static int resourceId25 = 2131362179;
    public static int resourceId26 = 2131362212;
    public static int resourceId27 = 2131362178;
    public static int resourceId28 = 2131362211;
    public static int resourceId29 = 2131362177;
    public static int resourceId30 = 2131362210;
    public static int resourceId31 = 2131362176;
    public static int resourceId32 = 2131362209;
    public static int resourceId33 = 2131362175;
    public static int resourceId34 = 2131362207;
    public static int resourceId35 = 2131362174;
    public static int resourceId36 = 2131362206;
    public static int resourceId37 = 2131362173;
    public static int resourceId38 = 2131362205;
    public static int resourceId39 = 2131362172;
    public static int resourceId40 = 2131362204;
    public static int resourceId41 = 2131362171;
    public static int resourceId42 = 2131362203;
    public static int resourceId43 = 2131362170;
    public static int resourceId44 = 2131362202;
    public static int resourceId45 = 2131362169;
    public static int resourceId46 = 2131362201;
    public static int resourceId47 = 2131362168;
    public static int resourceId48 = 2131362200;

}
