/*
 * Lazily builds a log message that lists the candidate files one per line.
 */
package unnamed

internal class PickBestFileLogLambda(
    private val files: List<*>,
) : () -> String {

    override fun invoke(): String =
        "Start picking best file from:\n${files.joinToString("\n")}"

}
