package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * This interface has a single abstract method, so a lambda can implement it.
 */
public interface SessionFactory {

    Session2 createSession(Context context, UUID key, ForegroundInfo foregroundInfo2);
}
