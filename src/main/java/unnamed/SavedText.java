/*
 * Wraps one string so it can round-trip through an Android Bundle: toBundle stores it under a
 * single fixed key, and fromBundle reads that same key back.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class SavedText {
    private final static String bundleKey = Util.intToStringMaxRadix(0);

    public final String text;

    public SavedText(String text) {
        this.text = text;
    }

    public static SavedText fromBundle(Bundle bundle) {
        // Fails if the bundle has no string under the key.
        return new SavedText((String) Assertions.checkNotNull(bundle.getString(bundleKey)));
    }

    public Bundle toBundle() {
        var result = new Bundle();
        result.putString(bundleKey, text);
        return result;
    }
}
