/*
 * Pairs a string tag with an optional LogSessionId holder. Below API level 31 a key carries no
 * holder, and from 31 on it wraps one, with EMPTY picked accordingly when the class loads.
 */
package unnamed;

import android.media.metrics.LogSessionId;

import java.util.Objects;
import android.os.Build;
import com.google.common.base.Preconditions;

public final class SessionKey {

    public final static SessionKey EMPTY = Build.VERSION.SDK_INT < 31 ? new SessionKey("") : new SessionKey(SessionKey.SessionIdHolder.NONE, "");

    private final SessionIdHolder sessionHolder;
    public final String tag;
    private final Object lock;

    public SessionKey(final String tag) {
        // Throws IllegalStateException from API 31 on, where keys must be built with a session
        // holder.
        Preconditions.checkState(Build.VERSION.SDK_INT < 31);
        this.tag = tag;
        this.sessionHolder = null;
        lock = new Object();
    }
    
    public LogSessionId getSessionId() {
        // Throws NullPointerException for keys built by the tag-only constructor, whose holder is
        // null.
        return ((SessionIdHolder) Preconditions.checkNotNull(this.sessionHolder)).id;
    }

    @Override
    public boolean equals(final Object o) {
        // Each instance creates its own lock object, which is compared by identity, so two
        // distinct keys never compare equal even when they share a tag.
        return this == o || (o instanceof final SessionKey cl && Objects.equals(this.tag, cl.tag) && Objects.equals(this.sessionHolder, cl.sessionHolder) && Objects.equals(this.lock, cl.lock));
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.tag, this.sessionHolder, this.lock);
    }

    public SessionKey(final LogSessionId logger, String tag) {
        this(new SessionKey.SessionIdHolder(logger), tag);
    }

    private SessionKey(final SessionIdHolder logger, String tag) {
        this.sessionHolder = logger;
        this.tag = tag;
        this.lock = new Object();
    }

    private static final class SessionIdHolder  {

        public final static SessionIdHolder NONE = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);

        public final LogSessionId id;

        public SessionIdHolder(LogSessionId id) {
            this.id = id;
        }
    }
}
