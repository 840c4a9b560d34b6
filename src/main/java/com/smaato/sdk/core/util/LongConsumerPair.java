/*
 * Feeds one long to two LongConsumers in turn; chaining a pair wraps it inside a new pair, so a
 * long chain nests pairs from the left.
 */
package com.smaato.sdk.core.util;

import java.util.function.LongConsumer;

public final class LongConsumerPair implements LongConsumer {

    public final LongConsumer firstConsumer;
    public final LongConsumer secondConsumer;

    public LongConsumerPair(LongConsumer first, LongConsumer second) {
        this.firstConsumer = first;
        this.secondConsumer = second;
    }

    @Override
    public final void accept(long value) {
        // The first consumer always runs before the second, and if the first throws, the second
        // never receives the value.
        LongConsumers.acceptBoth(this.firstConsumer, this.secondConsumer, value);
    }

    @Override
    public LongConsumer andThen(LongConsumer after) {
        return LongConsumers.andThen(this, after);
    }
}
