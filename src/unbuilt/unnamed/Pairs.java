package unnamed;

/**
 * Utilities for working with pairs.
 */
public abstract class Pairs {

    /**
     * Creates a new pair with the given objects.
     *
     * @param left  Object to use as the left value in the pair.
     * @param right Object to use as the right value in the pair.
     * @return A new Pair2 containing the given {@code left} and {@code right} values.
     */
    public static final Pair2 newPair(Object left, Object right) {
        // Returns a fresh Pair2 on every call; no instance is cached or shared.
        return new Pair2(left, right);
    }
}
