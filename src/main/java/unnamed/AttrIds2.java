/*
 * Holds a fixed array of nineteen ints in attrIds and int fields whose values 1 to 18 all fall
 * within that array's index range 0 to 18; none of the fields are final.
 */
package unnamed;

public abstract class AttrIds2 {

    public static int attrValue18 = 18;
    public static int attrValue17 = 17;
    public static int attrValue13 = 13;
    public static int attrValue12 = 12;
    public static int attrValue11 = 11;
    public static int attrValue10 = 10;
    public static int attrValue9 = 9;
    public static int attrValue8 = 8;
    public static int attrValue7 = 7;
    public static int attrValue6 = 6;
    public static int attrValue5 = 5;
    public static int attrValue4 = 4;
    public static int attrValue3 = 3;
    public static int attrValue1 = 1;
    /**
     * Has no initializer, so it holds 0, which is also a valid index into attrIds.
     */
    public static int attrValueUnset;
    public static int[] attrIds;

    static {
        // Values rise by one except that 2130969127 is skipped, so from index 14 on each entry is
        // the first value plus its index plus one.
        AttrIds2.attrIds = new int[] { 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132 };
    }
}
