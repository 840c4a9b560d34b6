/*
 * Immutable record for one track: identifiers, start time, duration, timescale, format, a group
 * index, optional encryption boxes and two long arrays. Every field is set once in the
 * constructor. The arrays are stored as passed in, so whoever else holds them can still change
 * their contents.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;

public final class ChunkManifest {

  public final int trackType;
  public final int trackId;
  public final long startTimeUs;
  public final long durationUs;

  public final long timescale;
  public final Format format;

  public final int groupIndex;
  /**
   * May be null, in which case getRepresentation returns null for every index.
   */
  private final TrackEncryptionBox[] representations;
  /**
   * Stored separately from the array and never checked against its length.
   */
  public final int representationCount;

  public final long[] sizes;
  public final long[] offsets;

  public ChunkManifest(
      int trackType,
      int trackId,
      long startTimeUs,
      long durationUs,
      long timescale,
      Format format,
      int groupIndex,
      TrackEncryptionBox[] representations,
      int representationCount,
      long[] sizes,
      long[] offsets
  ) {
    this.trackType = trackType;
    this.trackId = trackId;
    this.startTimeUs = startTimeUs;
    this.durationUs = durationUs;
    this.timescale = timescale;
    this.format = format;
    this.groupIndex = groupIndex;
    this.representations = representations;
    this.representationCount = representationCount;
    this.sizes = sizes;
    this.offsets = offsets;
  }

  /**
   * Returns null when no array was supplied; otherwise it indexes directly, so an out-of-range
   * index throws ArrayIndexOutOfBoundsException.
   */
  public TrackEncryptionBox getRepresentation(int index) {
    final TrackEncryptionBox[] representations = this.representations;
    return representations == null ? null : representations[index];
  }

}
