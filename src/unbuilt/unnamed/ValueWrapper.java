/*
 * A TypedKey that carries one fixed value and always produces a ValueResult wrapping it, ignoring
 * the request context and session.
 */
package unnamed;

public abstract class ValueWrapper extends TypedKey {

    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    @Override
    public final ValueResult createResult(RequestContext requestContext, Session session) {
        return new ValueResult(value);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Two different subclasses holding equal values are not equal. Two null values are equal,
        // which matches the hash code of 0 for null.
        if (other == null || getClass() != other.getClass()) return false;
        ValueWrapper that = (ValueWrapper) other;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public final int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints "null" for a null value instead of throwing.
        return "" + value;
    }
}
