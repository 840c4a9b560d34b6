/*
 * Supplies the fixed log message for cleanup triggered by low disk space.
 */
package unnamed

internal object LowDiskCleanupLambda : () -> String {

    override fun invoke(): String =
        "Cleanup is triggered by low disk space event"

}
