/*
 * Runs a suspending block while holding a given mutex, so blocks that share that mutex never
 * overlap.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class PermitScopedBlockLambda(
    private val mutex: Mutex,
    private val block: suspend (CoroutineScope) -> Any?,
) {
    /**
     * Suspends until the lock is free, then returns the block's result.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? =
        mutex.withLock { block(scope) }
}
