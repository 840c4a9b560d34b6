/*
 * Supplies the fixed log message for cleanup triggered by a new session.
 */
package unnamed

internal object NewSessionCleanupLambda : () -> String {

    override fun invoke(): String =
        "Cleanup is triggered by new session event"

}
