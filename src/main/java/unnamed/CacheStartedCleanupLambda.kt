/*
 * Supplies the fixed log message for cleanup triggered by cache start.
 */
package unnamed

internal object CacheStartedCleanupLambda : () -> String {

    override fun invoke(): String =
        "Cleanup is triggered by cache started event"

}
