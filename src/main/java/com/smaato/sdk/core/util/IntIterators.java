/*
 * Offers the PrimitiveIterator.OfInt iteration operations as static methods that take the iterator
 * as their first argument: boxed next, forEachRemaining for an untyped or boxed consumer, and a
 * plain hasNext/nextInt drain loop.
 */
package com.smaato.sdk.core.util;

import java.util.function.Consumer;
import java.util.Objects;
import java.util.PrimitiveIterator;
import java.util.function.IntConsumer;

public final class IntIterators {

    public static Integer nextIntBoxed(PrimitiveIterator.OfInt self) {
        return self.nextInt();
    }

    public static void forEachRemainingRaw(PrimitiveIterator.OfInt self, Object value) {
        // The cast is unchecked, so an argument that is not an IntConsumer throws
        // ClassCastException.
        self.forEachRemaining((IntConsumer) value);
    }

    public static Object nextObject(PrimitiveIterator.OfInt self) {
        return self.next();
    }

    public static void forEachRemainingAdapted(PrimitiveIterator.OfInt self, Consumer consumer) {
        // An IntConsumer is passed straight through so values stay unboxed; any other Consumer is
        // wrapped and receives Integer objects.
        if (consumer instanceof IntConsumer) {
            self.forEachRemaining((IntConsumer) consumer);
        } else {
            Objects.requireNonNull(consumer);
            self.forEachRemaining(new IntConsumerAdapter(consumer));
        }
    }

    public static void forEachRemainingInt(PrimitiveIterator.OfInt self, IntConsumer consumer) {
        Objects.requireNonNull(consumer);
        // On an iterator that is already exhausted, the consumer is never called.
        while (self.hasNext()) {
            consumer.accept(self.nextInt());
        }
    }

}
