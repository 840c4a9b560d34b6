/*
 * Contract for loading a playlist URI into a data source, given a format, stream keys, a timestamp
 * adjuster and headers. It adds methods that return a PlaylistLoader for a caching flag, a retry
 * count or parser options, and one that maps a format.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface PlaylistLoader {
    /**
     * Failures to load surface as IOException.
     */
    DataSource load(
        Uri uri,
        io.bidmachine.media3.common.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy format,
        List streamKeys,
        TimestampAdjuster timestampAdjuster,
        Map headers,
        MediaInput onUpdate,
        Cancelable onError)
        throws IOException;

    PlaylistLoader withCaching(boolean alwaysCreate);

    PlaylistLoader withRetryCount(int retryCount);

    PlaylistLoader withOptions(ParserConfig.Options options);

    io.bidmachine.media3.common.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy applyFormat(io.bidmachine.media3.common.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy format);
}
