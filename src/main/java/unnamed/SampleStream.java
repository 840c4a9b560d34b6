/*
 * Interface for a sample source: readData takes a FormatHolder, a DecoderInputBuffer and flags,
 * skipData takes a position, and maybeThrowError may throw DrmSessionException.
 */
package unnamed;

import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.drm.DrmSession;

public interface SampleStream {

  boolean isReady();

  void maybeThrowError() throws DrmSession.DrmSessionException;

  int readData(
      FormatHolder formatHolder,
      DecoderInputBuffer buffer,
      int readFlags
  );

  int skipData(long positionUs);

}
