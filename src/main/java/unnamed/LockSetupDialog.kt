package unnamed

import android.content.Context
import android.text.InputType
import android.widget.EditText
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog
import java.security.MessageDigest

/**
 * Asks for a new folder password. The callback gets its hash, the lock type (0: password) and
 * whether a password was set.
 */
class LockSetupDialog(context: Context, hash: String, tape: Int, callback: (String, Int, Boolean) -> Unit) {
    init {
        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        XDialog.Builder(context)
            .setTitle(StringIds.setPassword)
            .setView(input)
            .setPositiveButton(StringIds.ok) { _, _ ->
                val password = input.text.toString()
                callback(if (password.isEmpty()) hash else hashOf(password), 0, password.isNotEmpty())
            }
            .setNegativeButton(StringIds.cancel, null)
            .show()
    }

    companion object {
        /** The SHA-256 of the password, in hex. */
        fun hashOf(password: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(password.toByteArray())
            return digest.joinToString("") { "%02x".format(it) }
        }
    }
}
