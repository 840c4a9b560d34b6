/*
 * Holds four public static int values; they are not final, so any code can reassign them.
 */
package unnamed;

public abstract class MenuResourceIds {
    public static int itemOne = 2131362252;
    public static int itemTwo = 2131362246;
    public static int itemThree = 2131362245;
    public static int itemFour = 2131362244;

}
