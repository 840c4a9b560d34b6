/*
 * Lazily builds a log line about releasing a holder's media files.
 */
package unnamed

internal class UnholdMediaFilesLambda(
    private val holder: Any?,
) : () -> String {

    override fun invoke(): String =
        "Unhold holder's media files, holder: $holder"

}
