/*
 * Holds a second set of public, non-final static int identifiers; the class only stores the values
 * and does nothing with them.
 */
package unnamed;

public abstract class ResourceIdBlockB {
    public static int actionBarId = 2131558470;
    public static int toolbarId = 2131558469;
    public static int navIconId = 2131558468;
    public static int tabBarId = 2131558467;
    public static int searchBoxId = 2131558466;
    public static int panelId = 2131558463;
    public static int overlayId = 2131558462;
}
