/*
 * Supplies the ExoPlayer DRM session manager to use for a given media item.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;

public interface po0 {

    DrmSessionManager get(MediaItem mediaItem);

}
