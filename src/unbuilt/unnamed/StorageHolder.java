/*
 * Wraps one u1d04 built from the application context of the given context, next to a public
 * initialized flag that the constructor sets to false.
 */
package unnamed;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.u1d04;

public final class StorageHolder {
    public static final String TAG = StringFog.decrypt("", "");
    public final u1d04 storage;
    public boolean initialized;

    public StorageHolder(Context context) {
        this.initialized = false;
        this.storage = new u1d04(context.getApplicationContext());
    }
}
