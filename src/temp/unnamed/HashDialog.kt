// TEMP placeholder on the integration branch only (the album tabs developer writes the lock dialog): removed when the real class compiles.
package unnamed

import android.content.Context

class HashDialog(context: Context, hash: String?, tape: Int, callback: (String?, Int, Boolean) -> Unit)
