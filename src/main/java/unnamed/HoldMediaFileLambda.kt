/*
 * Lazily builds a log line with the held file's name and its holder.
 */
package unnamed

import java.io.File

internal class HoldMediaFileLambda(
    private val file: File,
    private val holder: Any?,
) : () -> String {

    override fun invoke(): String =
        "Hold media file ${file.name}, holder: $holder"

}
