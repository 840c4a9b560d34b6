/*
 * Records metadata edits as stored values plus a list of keys marked for removal. Setting a key
 * drops one removal mark for it, and unset drops its stored value. The getters hand out copies, so
 * callers cannot change the internal state.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.google.common.base.Preconditions;

public class PlaybackMetadata {
    private final List keys = new ArrayList();
    private final Map values = new HashMap();

    private PlaybackMetadata put(String key, Object value) {
        // checkNotNull throws NullPointerException on a null key or value, so a missing value must
        // go through unset, as setRedirectUri does.
        this.values.put((String) Preconditions.checkNotNull(key), Preconditions.checkNotNull(value));
        // List.remove drops only the first match, so a key unset twice and then set stays marked
        // once.
        this.keys.remove(key);
        return this;
    }

    public static PlaybackMetadata setContentLength(PlaybackMetadata info, long j) {
        return info.putLong("exo_len", j);
    }

    public static PlaybackMetadata setRedirectUri(PlaybackMetadata metadata, Uri uri) {
        return uri == null ? metadata.unset("exo_redir") : metadata.putString("exo_redir", uri.toString());
    }

    public PlaybackMetadata putLong(String key, long value) {
        return put(key, Long.valueOf(value));
    }

    public PlaybackMetadata putString(String key, String value) {
        return put(key, value);
    }

    public PlaybackMetadata unset(String key) {
        this.keys.add(key);
        this.values.remove(key);
        return this;
    }

    public List getKeys() {
        // Snapshot copy; later edits do not show in the returned list.
        return Collections.unmodifiableList(new ArrayList(this.keys));
    }

    public Map getValues() {
        HashMap hashMap = new HashMap(this.values);
        // byte[] values are cloned so callers cannot change stored arrays; Long and String need no
        // copy.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                byte[] bArr = (byte[]) value;
                entry.setValue(Arrays.copyOf(bArr, bArr.length));
            }
        }
        return Collections.unmodifiableMap(hashMap);
    }
}
