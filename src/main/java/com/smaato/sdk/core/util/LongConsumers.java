/*
 * Helpers behind LongConsumer chaining: andThen builds a LongConsumerPair and acceptBoth runs its
 * two members in order.
 */
package com.smaato.sdk.core.util;

import java.util.Objects;
import java.util.function.LongConsumer;

public final class LongConsumers {

    public static void acceptBoth(LongConsumer self, LongConsumer other, long value) {
        self.accept(value);
        other.accept(value);
    }

    public static LongConsumer andThen(LongConsumer self, LongConsumer after) {
        // A null follower fails here, when the chain is built, not later on accept.
        Objects.requireNonNull(after);
        return new LongConsumerPair(self, after);
    }

}
