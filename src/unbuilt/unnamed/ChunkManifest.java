package unnamed;

public final class ChunkManifest {

  public final int trackType;
  public final int trackId;
  public final long startTimeUs;
  public final long durationUs;

  public final long timescale;
  public final androidx.media3.common.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy format;

  public final int groupIndex;
  private final Representation[] representations;
  public final int representationCount;

  public final long[] sizes;
  public final long[] offsets;

  public ChunkManifest(
      int trackType,
      int trackId,
      long startTimeUs,
      long durationUs,
      long timescale,
      androidx.media3.common.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy format,
      int groupIndex,
      Representation[] representations,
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

  public Representation getRepresentation(int index) {
    final Representation[] representations = this.representations;
    return representations == null ? null : representations[index];
  }

}
