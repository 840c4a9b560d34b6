/*
 * Declares an empty nested interface, Marker, that has no methods.
 */
package unnamed;

public interface Markers {
    public static interface Marker {}
}
