package unnamed;

/**
 * Matches targets whose field type is assignable to the given class.
 */
public final class AssignableTypeMatcher extends ClassMatcher {

    public AssignableTypeMatcher(final Class<?> clazz) {
        super(clazz);
    }

    @Override
    public boolean matches(final MatchTarget target) {
        // Matches when the field type is clazz or a subtype, e.g. clazz Number matches an Integer
        // field. Other targets throw ClassCastException.
        return this.clazz.isAssignableFrom(((FieldTarget) target).field.getType());
    }
}
