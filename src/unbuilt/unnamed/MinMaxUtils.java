/*
 * Provides small comparison helpers that reject null arguments.
 */
package unnamed;

abstract class MinMaxUtils extends ComparisonBase {

    public static Comparable min(Comparable a, Comparable b) {
        Preconditions3.checkNotNullParameter(a, "a");
        Preconditions3.checkNotNullParameter(b, "b");

        // On a tie, a is returned.
        return a.compareTo(b) <= 0 ? a : b;
    }

    public static int max(int current, int... additionalValues) {
        Preconditions3.checkNotNullParameter(additionalValues, "other");

        // With no extra values, current comes back unchanged. For example, max(3, 7, 2) raises 3
        // to 7 and then keeps 7.
        for (int additionalValue : additionalValues) {
            current = Math.max(current, additionalValue);
        }

        return current;
    }
}
