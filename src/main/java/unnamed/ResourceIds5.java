/*
 * Holds two public, non-final static int resource values given as literals.
 */
package unnamed;

public abstract class ResourceIds5 {
    public static int resIdFirst = 0x7f0600f3;
    public static int resIdSecond = 0x7f0600f2;
}
