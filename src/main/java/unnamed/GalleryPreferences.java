/*
 * Reads integer settings from the private "share_gallery" SharedPreferences file, returning
 * defValue when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class GalleryPreferences {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("share_gallery", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }
}
