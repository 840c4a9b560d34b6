/*
 * Holds eighteen theme identifiers as public static int fields on an abstract class, read through
 * the class name. Because none of the fields is final, any code can reassign them at runtime, and
 * every reader then sees the last stored value.
 */
package unnamed;

public abstract class ThemeResourceIds {
    /**
     * Values are plain int literals that descend from THEME_1 to THEME_18 but skip some numbers,
     * so they cannot be derived by arithmetic from one another.
     */
    public static int THEME_1 = 2131951644;
    public static int THEME_2 = 2131951643;
    public static int THEME_3 = 2131951640;
    public static int THEME_4 = 2131951636;
    public static int THEME_5 = 2131951635;
    public static int THEME_6 = 2131951634;
    public static int THEME_7 = 2131951633;
    public static int THEME_8 = 2131951632;
    public static int THEME_9 = 2131951631;
    public static int THEME_10 = 2131951630;
    public static int THEME_11 = 2131951629;
    public static int THEME_12 = 2131951628;
    public static int THEME_13 = 2131951627;
    public static int THEME_14 = 2131951626;
    public static int THEME_15 = 2131951625;
    public static int THEME_16 = 2131951624;
    public static int THEME_17 = 2131951623;
    public static int THEME_18 = 2131951620;
}
