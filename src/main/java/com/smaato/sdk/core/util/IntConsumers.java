/*
 * Helpers behind IntConsumer chaining: andThen builds an IntConsumerPair and acceptBoth runs its
 * two members in order.
 */
package com.smaato.sdk.core.util;

import java.util.Objects;
import java.util.function.IntConsumer;

public final class IntConsumers {

    public static void acceptBoth(IntConsumer self, IntConsumer other, int value) {
        self.accept(value);
        other.accept(value);
    }

    public static IntConsumer andThen(IntConsumer self, IntConsumer after) {
        // A null follower fails here, when the chain is built, not later on accept.
        Objects.requireNonNull(after);
        return new IntConsumerPair(self, after);
    }

}
