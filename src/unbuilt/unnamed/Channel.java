/*
 * Channel contract for closing with a cause, checking emptiness, offering, sending with a
 * continuation and subscribing.
 */
package unnamed;

public interface Channel {
    boolean close(Throwable th);

    boolean isEmpty();

    Object offer(Object obj);

    Object send(Object obj, Continuation continuation);

    void subscribe(Subscriber subscriber);

    abstract class Defaults {
        /**
         * Bridges default arguments for close: bit 0 of i marks th as omitted, so null is passed
         * instead. A non-null obj is rejected with an exception.
         */
        public static boolean close(Channel channel, Throwable th, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            } else if ((i & 1) != 0) {
                return channel.close(null);
            } else {
                return channel.close(th);
            }
        }
    }
}
