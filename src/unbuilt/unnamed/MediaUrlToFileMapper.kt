/*
 * Maps a media URL to a pair of that URL and its cached file, or null when the cache finds no
 * file.
 */
package unnamed

import java.io.File

internal class MediaUrlToFileMapper(
    private val mediaCache: MediaCache,
) : (String) -> Pair<String, File>? {

    override fun invoke(mediaUrl: String): Pair<String, File>? =
        mediaCache.findFile(mediaUrl)?.let { file -> Pair(mediaUrl, file) }

}
