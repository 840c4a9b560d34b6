/*
 * Holds static helpers that store Size and SizeF values in a Bundle under a key; the private
 * constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

final class PlayerBundles {
    public static final PlayerBundles INSTANCE = new PlayerBundles();

    private PlayerBundles() {
    }

    public static final void putSize(Bundle bundle, String key, Size value) {
        bundle.putSize(key, value);
    }

    public static final void putSizeF(Bundle bundle, String key, SizeF value) {
        bundle.putSizeF(key, value);
    }
}
