/*
 * Static guards that return their argument when it is non-null and otherwise throw, so a check can
 * be written inline inside an assignment or a return.
 */
package unnamed;

/**
 * Null and builder-state checks.
 */
public abstract class Preconditions2 {
    public static Object checkNotNull(Object reference, String errorMessageTemplate) {
        if (reference == null) {
            throw new NullPointerException(errorMessageTemplate);
        }
        return reference;
    }

    public static Object checkProvidesNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }

    /**
     * Unlike the other checks, this throws IllegalStateException, names the builder class by its
     * canonical name, and returns nothing.
     */
    public static void checkSet(Object instance, Class<?> builderClass) {
        if (instance == null) {
            throw new IllegalStateException(builderClass.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNonNullObject(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
