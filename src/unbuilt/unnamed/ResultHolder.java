/*
 * Holds a key and three bid payloads unchanged and exposes them through the ResultSource getters.
 */
package unnamed;

public final class ResultHolder implements ResultSource {

    private final Object key;
    private final BidPayload first;
    private final BidPayload second;
    private final BidPayload third;

    public ResultHolder(final Object key, final BidPayload first, final BidPayload second, final BidPayload third) {
        this.key = key;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * When mask has the 8 bit set, the third payload is replaced by null. For example, mask 8
     * gives a holder without a third payload, while mask 0 keeps the one passed in. The marker
     * argument is not read.
     */
    public ResultHolder(Object key, BidPayload first, BidPayload second, BidPayload third, int mask, ConstructorMarker constructorMarker) {
        this(key, first, second, (mask & 8) != 0 ? null : third);
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public BidPayload getFirst() {
        return first;
    }

    @Override
    public BidPayload getSecond() {
        return second;
    }

    @Override
    public BidPayload getThird() {
        return third;
    }
}
