package unnamed;

/**
 * Represents an SCTE-35 time signal command.
 */
public final class TimeSignalCommand extends SpliceCommand {
   /**
    * Value of the PTS associated with this command, or -9223372036854775807
    * if no time was specified.
    */
   public final long ptsTime;
   /**
    * The value of {@link #ptsTime} adjusted to the playback position
    */
   public final long playbackPositionUs;
   
   private TimeSignalCommand(long ptsTime, long playbackPositionUs) {
      this.ptsTime = ptsTime;
      this.playbackPositionUs = playbackPositionUs;
   }
   
   /**
    * Parses a pts_time.
    *
    * @param data The reader, positioned at the pts_time.
    * @param ptsAdjustment A timestamp to add to the pts in order to offset the value.
    * @return The pts_time value.
    */
   static long parsePts(BitReader data, long ptsAdjustment) {
      long ptsTime = data.readUnsignedByte();
      
      // Only bit 7 of the first byte is tested, and only bit 0 is kept as bit 32 of the time. Bits
      // 1 to 6 are dropped.
      if ((ptsTime & 0x80L) != 0) {
         // The flag bit is set: a 33-bit timestamp follows.
         ptsTime = ((ptsTime & 0x01L) << 32) | data.readUnsignedInt();
         ptsTime += ptsAdjustment;
         // Adding the adjustment can pass 33 bits, so the result wraps modulo 2^33. For example,
         // 0x1FFFFFFFF + 2 gives 1.
         ptsTime &= 0x1ffffffffL;
      } else {
         // No time is present.
         ptsTime = -9223372036854775807L;
      }
      return ptsTime;
   }
   
   static TimeSignalCommand parse(
      BitReader data, long ptsAdjustment, TimestampAdjuster timestampAdjuster) {
      long ptsTime = parsePts(data, ptsAdjustment);
      // The no-time value is passed to adjustTimestamp unchanged as well.
      long playbackPositionUs = timestampAdjuster.adjustTimestamp(ptsTime);
      return new TimeSignalCommand(ptsTime, playbackPositionUs);
   }
   
   @Override
   public String toString() {
      return "SCTE-35 TimeSignalCommand { ptsTime=" + ptsTime + ", playbackPositionUs= "
         + playbackPositionUs + " }";
   }
}
