/*
 * Holds public static int identifiers that any code can reassign, since none are final; nothing in
 * this class reads them.
 */
package unnamed;

public abstract class ResourceIdBlockA {
    public static int dialogButtonId = 2131362600;
    public static int listItemId = 2131362225;
    public static int menuItemId = 2131362224;
    public static int headerId = 2131362223;
    public static int footerId = 2131362222;
    public static int iconId = 2131362221;
}
