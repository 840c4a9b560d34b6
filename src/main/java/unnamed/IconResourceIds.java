/*
 * Holds four public static int values; they are not final, so any code can reassign them.
 */
package unnamed;

public abstract class IconResourceIds {
    public static int iconOne = 2131231073;
    public static int iconTwo = 2131231072;
    public static int iconThree = 2131231071;
    public static int iconFour = 2131231070;

}
