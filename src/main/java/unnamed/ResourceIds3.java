/*
 * Holds one public, non-final static int that any code can read or reassign.
 */
package unnamed;

public abstract class ResourceIds3 {
    public static int resourceId = 2131099749;
}
