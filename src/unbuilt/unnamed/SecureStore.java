/*
 * Wraps an encrypted key-value store so strings are encrypted before being written to its database
 * and decrypted after being read back. The value methods reach through the store's cipher and
 * database fields. One background thread and its handler are created on first request and shared
 * by every instance. Each value method swallows its failures, so callers get no exceptions; reads
 * return null or an empty string instead.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ironsource.adqualitysdk.sdk.i.u1f32;

public final class SecureStore {

    public final EncryptedStore store;

    public static Handler handler;

    public SecureStore(Context context, String databaseName, String password) {
        store = new EncryptedStore(context, databaseName, password);
    }

    // Lazily starts the shared background thread and returns its handler.
    public static Handler getHandler() {
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // callers still get a single thread and handler.
        synchronized (SecureStore.class) {
            if (handler == null) {
                HandlerThread handlerThread = new HandlerThread(StringFog.decrypt("", ""));
                handlerThread.start();

                handler = new Handler(handlerThread.getLooper());
            }

            return handler;
        }
    }

    public final void putValue(String key, String value) {
        try {
            String encrypted = store.cipher.encrypt(value);
            store.database.put(key, encrypted);
        } catch (Throwable e) {
            // write failures are ignored
        }
    }

    public final String getValue(String key) {
        String encrypted;
        try {
            encrypted = store.database.get(key);
            // A missing or empty stored value is returned as it is, without going through the
            // cipher.
            if (TextUtils.isEmpty(encrypted)) {
                return encrypted;
            }
        } catch (Throwable e) {
            return null;
        }

        try {
            return store.cipher.decrypt(encrypted);
        } catch (u1f32 e) {
            // a value that cannot be decrypted reads as empty
            return "";
        } catch (Throwable e) {
            return null;
        }
    }

    public final void removeValue(String key) {
        try {
            KeyValueDatabase database = store.database;
            // The delete runs while holding the database object's lock.
            synchronized (database) {
                database.sqliteDatabase.delete(KeyValueDatabase.TABLE_NAME,
                        StringFog.decrypt("", ""), new String[]{key});
            }
        } catch (Throwable e) {
            // delete failures are ignored
        }
    }
}
