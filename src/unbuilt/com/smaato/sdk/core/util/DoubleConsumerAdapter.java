/*
 * Lets a Consumer from the fi package act as a DoubleConsumer by boxing each double with
 * Double.valueOf, while chaining goes through DoubleConsumers.andThen.
 */
package com.smaato.sdk.core.util;

import com.smaato.sdk.core.util.fi.Consumer;

public final class DoubleConsumerAdapter implements DoubleConsumer {

    public final Consumer consumer;

    public DoubleConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(double value) {
        this.consumer.accept(Double.valueOf(value));
    }

    @Override
    public DoubleConsumer andThen(DoubleConsumer after) {
        return DoubleConsumers.andThen(this, after);
    }
}
