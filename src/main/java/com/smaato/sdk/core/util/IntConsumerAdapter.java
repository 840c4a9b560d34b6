/*
 * Lets a boxed Consumer act as an IntConsumer by boxing each int with Integer.valueOf before
 * passing it on, while chaining goes through IntConsumers.andThen.
 */
package com.smaato.sdk.core.util;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

public final class IntConsumerAdapter implements IntConsumer {

    public final Consumer consumer;

    public IntConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(int value) {
        this.consumer.accept(Integer.valueOf(value));
    }

    @Override
    public IntConsumer andThen(IntConsumer after) {
        return IntConsumers.andThen(this, after);
    }
}
