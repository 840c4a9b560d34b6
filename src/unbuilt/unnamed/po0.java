package unnamed;

import io.bidmachine.media3.exoplayer.drm.Yyyyyyyyyyyyyyyyyyyyyyyyyy;

public interface po0 {

    Yyyyyyyyyyyyyyyyyyyyyyyyyy get(ti2 mediaItem);

}
