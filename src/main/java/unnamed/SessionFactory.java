/*
 * Declares a factory that starts a session for a UUID and ForegroundInfo, returning a
 * ListenableFuture.
 */
package unnamed;

import android.content.Context;

import androidx.work.ForegroundInfo;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface SessionFactory {

    ListenableFuture createSession(Context context, UUID key, ForegroundInfo foregroundInfo2);
}
