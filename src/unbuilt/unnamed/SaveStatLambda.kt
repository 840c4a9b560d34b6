/*
 * When invoked with a coroutine scope, runs the cache fetcher's executeCall with a fixed URL and
 * time source.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class SaveStatLambda(
    private val mediaCache: MediaCache,
    private val url: String,
    private val time: TimeUtils,
) {

    suspend operator fun invoke(scope: CoroutineScope) =
        mediaCache.fetcher.executeCall(url, time)

}
