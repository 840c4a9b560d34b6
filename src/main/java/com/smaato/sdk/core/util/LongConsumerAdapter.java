/*
 * Lets a boxed Consumer act as a LongConsumer by boxing each long with Long.valueOf before passing
 * it on, while chaining goes through LongConsumers.andThen.
 */
package com.smaato.sdk.core.util;

import java.util.function.Consumer;
import java.util.function.LongConsumer;

public final class LongConsumerAdapter implements LongConsumer {

    public final Consumer consumer;

    public LongConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(long value) {
        this.consumer.accept(Long.valueOf(value));
    }

    @Override
    public LongConsumer andThen(LongConsumer after) {
        return LongConsumers.andThen(this, after);
    }
}
