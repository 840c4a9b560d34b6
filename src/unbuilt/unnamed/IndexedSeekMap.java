/*
 * Maps playback times to byte positions through two parallel lists, seeded with one pair in the
 * constructor and extended by addTimePoint. getSeekPoints reads both lists at the index found by a
 * binary search and returns one or two neighbouring points. isNearEnd keeps each appended time at
 * least 100000 past the previous one.
 */
package unnamed;

import java.math.RoundingMode;

final class IndexedSeekMap implements SeekMap2{
   /**
    * Parallel to positions: both lists are only ever added to together, so entry i of each forms
    * one seek pair.
    */
   private final TimestampList timesUs;
   private final TimestampList positions;
   private final long dataStartPosition;
   private final int segmentCount;
   private long startTimeUs;

   public IndexedSeekMap(long startTimeUs, long dataEndPosition, long dataStartPosition) {
      super();
      this.startTimeUs = startTimeUs;
      this.dataStartPosition = dataStartPosition;
      this.timesUs = new TimestampList();
      this.positions = new TimestampList();
      this.timesUs.add(0L);
      this.positions.add(dataEndPosition);
      if (startTimeUs != -9223372036854775807L) {
         long segments = AndroidVersion.scaleLargeValue(dataEndPosition - dataStartPosition, 8L, startTimeUs, RoundingMode.HALF_UP);
         // Only a result in 1..2147483647 is kept; 0, a negative value or 3000000000 all yield
         // -2147483647, the same value the else branch uses.
         this.segmentCount = segments > 0L && segments <= 2147483647L ? (int)segments : -2147483647;
      } else {
         this.segmentCount = -2147483647;
      }

   }

   @Override
   public int getSegmentCount() {
      return this.segmentCount;
   }

   void setStartTimeUs(long startTimeUs) {
      this.startTimeUs = startTimeUs;
   }

   public void addTimePoint(long timeUs, long position) {
      // Skips any time less than 100000 past the last stored time, earlier ones included: with a
      // last time of 200000, 250000 is dropped and 300000 is stored, so the times stay ascending.
      if (!this.isNearEnd(timeUs)) {
         this.timesUs.add(timeUs);
         this.positions.add(position);
      }

   }

   @Override
   public long getStartTimeUs() {
      return this.startTimeUs;
   }

   @Override
   public boolean isSeekable() {
      return true;
   }

   @Override
   public long getDataStartPosition() {
      return this.dataStartPosition;
   }

   @Override
   public SeekPointsHolder.SeekPoints getSeekPoints(long timeUs) {
      int targetTimeIndex = AndroidVersion.binarySearch(this.timesUs, timeUs, true, true);
      SeekPoint2 seekPoint = new SeekPoint2(this.timesUs.get(targetTimeIndex), this.positions.get(targetTimeIndex));
      // An exact hit or the last entry gets a single point, since the last entry has no later
      // neighbour to pair with.
      if (seekPoint.timeUs == timeUs || targetTimeIndex == this.timesUs.size() - 1) {
         return new SeekPointsHolder.SeekPoints(seekPoint);
      }
      ++targetTimeIndex;
      SeekPoint2 secondSeekPoint = new SeekPoint2(this.timesUs.get(targetTimeIndex), this.positions.get(targetTimeIndex));
      return new SeekPointsHolder.SeekPoints(seekPoint, secondSeekPoint);
   }

   @Override
   public long getSeekPosition(long timeUs) {
      int targetTimeIndex = AndroidVersion.binarySearch(this.positions, timeUs, true, true);
      return this.timesUs.get(targetTimeIndex);
   }

   public boolean isNearEnd(long timeUs) {
      return timeUs - this.timesUs.get(this.timesUs.size() - 1) < 100000L;
   }
}
