/*
 * Lazily builds a cache-hit log line from the pair's first element only.
 */
package unnamed

import java.io.File

internal class CachedMediaLogLambda(
    private val pair: Pair<String, File>,
) : () -> String {

    override fun invoke(): String =
        "Return from cache: ${pair.first}"

}
