package unnamed

import android.content.Context
import android.text.InputType
import android.widget.EditText
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog

/**
 * Asks for a locked folder's password and checks it against the hash stored under "hash_<dir>"
 * (or "hash_favorites"). The callback gets the stored hash and lock type and whether it matched.
 */
class HashDialog(context: Context, hash: String, tape: Int, callback: (String, Int, Boolean) -> Unit) {
    init {
        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        XDialog.Builder(context)
            .setTitle(StringIds.enterPassword)
            .setView(input)
            .setPositiveButton(StringIds.ok) { _, _ ->
                val verified = LockSetupDialog.hashOf(input.text.toString()) == hash
                if (!verified) {
                    ToastUtils.showShort(StringIds.wrongPassword)
                }
                callback(hash, tape, verified)
            }
            .setNegativeButton(StringIds.cancel, null)
            .show()
    }
}
