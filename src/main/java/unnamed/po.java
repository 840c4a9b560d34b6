/*
 * Declares one operation that combines any number of ExoPlayer media sources into one.
 */
package unnamed;

import com.google.android.exoplayer2.source.MediaSource;

public interface po {

    MediaSource merge(MediaSource... mediaSources);

}
