/*
 * Offers the PrimitiveIterator.OfLong iteration operations as static methods that take the
 * iterator as their first argument: boxed next, forEachRemaining for an untyped or boxed consumer,
 * and a plain hasNext/nextLong drain loop.
 */
package com.smaato.sdk.core.util;

import java.util.function.Consumer;
import java.util.Objects;
import java.util.PrimitiveIterator;
import java.util.function.LongConsumer;

public final class LongIterators {

    public static Long nextLongBoxed(PrimitiveIterator.OfLong self) {
        return self.nextLong();
    }

    public static void forEachRemainingRaw(PrimitiveIterator.OfLong self, Object value) {
        // The cast is unchecked, so an argument that is not a LongConsumer throws
        // ClassCastException.
        self.forEachRemaining((LongConsumer) value);
    }

    public static Object nextObject(PrimitiveIterator.OfLong self) {
        return self.next();
    }

    public static void forEachRemainingAdapted(PrimitiveIterator.OfLong self, Consumer consumer) {
        // A LongConsumer is passed straight through so values stay unboxed; any other Consumer is
        // wrapped and receives Long objects.
        if (consumer instanceof LongConsumer) {
            self.forEachRemaining((LongConsumer) consumer);
        } else {
            Objects.requireNonNull(consumer);
            self.forEachRemaining(new LongConsumerAdapter(consumer));
        }
    }

    public static void forEachRemainingLong(PrimitiveIterator.OfLong self, LongConsumer consumer) {
        Objects.requireNonNull(consumer);
        // On an iterator that is already exhausted, the consumer is never called.
        while (self.hasNext()) {
            consumer.accept(self.nextLong());
        }
    }

}
