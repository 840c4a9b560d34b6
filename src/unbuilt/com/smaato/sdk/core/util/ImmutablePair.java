/*
 * Holds a first and a second value that are set once at construction. Equality compares those
 * values against any Pair through its first() and second() accessors, and the hash and the text
 * form are built from the same two fields.
 */
package com.smaato.sdk.core.util;

final class ImmutablePair<F, S>
        extends Pair<F, S> {

    private final F firstValue;
    private final S secondValue;

    ImmutablePair(F first, S second) {
        this.firstValue = first;
        this.secondValue = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof Pair) {
            Pair o = (Pair) obj;
            // Each field is compared null-aware, so null matches only null and otherwise equals()
            // decides; a pair is equal to any Pair whose accessors return matching values.
            return (this.firstValue == null ? o.first() == null
                    : this.firstValue.equals(o.first()))
                    && (this.secondValue == null ? o.second() == null
                    : this.secondValue.equals(o.second()));
        }
        return false;
    }

    @Override
    public F first() {
        return this.firstValue;
    }

    @Override
    public int hashCode() {
        // The first value's hash (0 for null) is XORed with 1000003, multiplied by 1000003 with
        // int overflow wrapping, then XORed with the second value's hash (0 for null); equal pairs
        // therefore hash alike.
        int result = ((this.firstValue == null ? 0 : this.firstValue.hashCode()) ^ 1000003) * 1000003;
        return result ^ (this.secondValue != null ? this.secondValue.hashCode() : 0);
    }

    @Override
    public S second() {
        return this.secondValue;
    }

    @Override
    public String toString() {
        // The output has the form Pair{first=a, second=b}, and a null field prints as null.
        StringBuilder r0 = new StringBuilder("Pair{first=");
        r0.append(this.firstValue);
        r0.append(", second=");
        r0.append(this.secondValue);
        r0.append("}");
        return r0.toString();
    }
}
