/*
 * Maps a target time in microseconds to position values in a range split into equal-length units,
 * for the SeekMap interface. The constructor divides the span between its two bounds by the unit
 * length to get the unit count and turns that count into a duration with convertToMicros.
 * getSegments inverts that conversion to find a unit index, clamps it into range and returns the
 * seek point of that unit, adding the next unit's point when the target lies after the first one.
 */
package unnamed;

final class SegmentedTimeline implements SeekMap {
    private final TimeBase timeBase;
    private final int scale;
    private final long startTimeUs;
    private final long totalUnits;
    private final long segmentDurationUs;

    public SegmentedTimeline(TimeBase timeBase, int scale, long startTimeUs, long endTimeUs) {
        this.timeBase = timeBase;
        this.scale = scale;
        this.startTimeUs = startTimeUs;
        this.totalUnits = (endTimeUs - startTimeUs) / timeBase.unitLength;
        this.segmentDurationUs = convertToMicros(totalUnits);
    }

    /**
     * Computes units * scale * 1,000,000 / timescale through mulDiv; 10 units with scale 1024 and
     * timescale 44100 give about 232,199 us.
     */
    private long convertToMicros(long units) {
        long scaledUnits = units * scale;
        long microsPerSecond = 1_000_000L;
        int timescale = timeBase.timescale;
        return TimeMath.mulDiv(scaledUnits, microsPerSecond, timescale);
    }

    @Override
    public long getSegmentDurationUs() {
        return segmentDurationUs;
    }

    @Override
    public boolean isBounded() {
        return true;
    }

    @Override
    public SeekMap.Points getSegments(long targetTimeUs) {
        // Inverse of convertToMicros with integer division: timescale 44100, scale 1024 and a
        // target of 1,000,000 us give 44,100,000,000 / 1,024,000,000 = 43.
        long rawIndex = timeBase.timescale * targetTimeUs / (scale * 1_000_000L);
        // A target before the start maps to unit 0, and one past the end maps to the last unit.
        long unitIndex = TimeMath.clamp(rawIndex, 0L, totalUnits - 1);
        long offset = startTimeUs + (timeBase.unitLength * unitIndex);
        long micros = convertToMicros(unitIndex);
        SeekPoint first = new SeekPoint(micros, offset);
        // One point is enough when it lands at or after the target, or when no later unit exists
        // to bracket the target.
        if (micros >= targetTimeUs || unitIndex == totalUnits - 1) {
            return new SeekMap.Points(first);
        }
        long nextIndex = unitIndex + 1;
        long nextOffset = startTimeUs + (timeBase.unitLength * nextIndex);
        long nextMicros = convertToMicros(nextIndex);
        SeekPoint second = new SeekPoint(nextMicros, nextOffset);
        return new SeekMap.Points(first, second);
    }
}
