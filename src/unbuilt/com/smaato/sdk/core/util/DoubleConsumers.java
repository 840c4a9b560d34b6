/*
 * Helpers behind DoubleConsumer chaining: andThen builds a DoubleConsumerPair, and acceptBoth runs
 * two consumers in order.
 */
package com.smaato.sdk.core.util;

public final class DoubleConsumers {

    public static void acceptBoth(DoubleConsumer self, DoubleConsumer other, double value) {
        self.accept(value);
        other.accept(value);
    }

    public static DoubleConsumer andThen(DoubleConsumer self, DoubleConsumer after) {
        // A null follower fails here, when the chain is built.
        Objects.requireNonNull(after);
        return new DoubleConsumerPair(self, after);
    }

}
