/*
 * Feeds one int to two IntConsumers in turn; chaining a pair wraps it inside a new pair, so a long
 * chain nests pairs from the left.
 */
package com.smaato.sdk.core.util;

import java.util.function.IntConsumer;

public final class IntConsumerPair implements IntConsumer {

    public final IntConsumer firstConsumer;
    public final IntConsumer secondConsumer;

    public IntConsumerPair(IntConsumer first, IntConsumer second) {
        this.firstConsumer = first;
        this.secondConsumer = second;
    }

    @Override
    public final void accept(int value) {
        // The first consumer always runs before the second, and if the first throws, the second
        // never sees the value.
        IntConsumers.acceptBoth(this.firstConsumer, this.secondConsumer, value);
    }

    @Override
    public IntConsumer andThen(IntConsumer after) {
        return IntConsumers.andThen(this, after);
    }
}
