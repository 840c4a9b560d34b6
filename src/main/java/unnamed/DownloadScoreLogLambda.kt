/*
 * Lazily builds a log message that puts each download entry on its own line.
 */
package unnamed

internal class DownloadScoreLogLambda(
    private val downloads: List<*>,
) : () -> String {

    override fun invoke(): String =
        "Download and score stat:\n${downloads.joinToString("\n")}"

}
