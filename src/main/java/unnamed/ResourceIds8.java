/*
 * Holds thirty-one public static int values, resId1 through resId31, for other code to read by
 * field name. The fields are not final, so they are not compile-time constants: each read sees the
 * value last assigned at run time rather than one copied into the reading class.
 */
package unnamed;

public abstract class ResourceIds8 {
    public static int resId1 = 2131951899;
    public static int resId2 = 2131951898;
    public static int resId3 = 2131951897;
    public static int resId4 = 2131951896;
    public static int resId5 = 2131951895;
    public static int resId6 = 2131951894;
    public static int resId7 = 2131951893;
    public static int resId8 = 2131951892;
    public static int resId9 = 2131951891;
    public static int resId10 = 2131951890;
    public static int resId11 = 2131951889;
    public static int resId12 = 2131951888;
    public static int resId13 = 2131951887;
    public static int resId14 = 2131951886;
    public static int resId15 = 2131951885;
    public static int resId16 = 2131951884;
    public static int resId17 = 2131951883;
    /**
     * Values fall by one per field from resId1 to resId17, but the sequence skips here and again
     * after resId20, resId23, resId26 and resId29.
     */
    public static int resId18 = 2131951870;
    public static int resId19 = 2131951869;
    public static int resId20 = 2131951868;
    public static int resId21 = 2131951864;
    public static int resId22 = 2131951863;
    public static int resId23 = 2131951862;
    public static int resId24 = 2131951860;
    public static int resId25 = 2131951859;
    public static int resId26 = 2131951858;
    public static int resId27 = 2131951854;
    public static int resId28 = 2131951853;
    public static int resId29 = 2131951852;
    public static int resId30 = 2131951849;
    public static int resId31 = 2131951848;
}
