/*
 * Wraps another CueSource and shifts positions by a fixed offset. Subscribe inserts a TimeMapper
 * that adds offsetMicros to both range endpoints, while getCues and flush go straight to the
 * upstream source.
 */
package unnamed;

public final class OffsetCueSource implements CueSource {
    private final CueSource upstream;
    private final long offsetMicros;

    public OffsetCueSource(long offset, CueSource upstream) {
        this.offsetMicros = offset;
        this.upstream = upstream;
    }

    @Override
    public void subscribe(final RangeProvider rangeProvider) {
        this.upstream.subscribe(new TimeMapper(rangeProvider) {
            @Override
            public RangeProvider.RangeResult getRange(long time) {
                // Times are kept; only positions move, so position 100 with offset 50 becomes 150.
                RangeProvider.RangeResult result = rangeProvider.getRange(time);
              return new RangeProvider.RangeResult(new TimePoint(result.start.time, result.start.position + OffsetCueSource.this.offsetMicros), new TimePoint(result.end.time, result.end.position + OffsetCueSource.this.offsetMicros));
            }
        });
    }

    @Override
    public CueList getCues(int id, int type) {
        return this.upstream.getCues(id, type);
    }

    @Override
    public void flush() {
        this.upstream.flush();
    }
}
