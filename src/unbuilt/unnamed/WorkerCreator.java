/*
 * Factory that builds a Session2 from an app context, a UUID and worker parameters.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;

public interface WorkerCreator {
    Session2 createWorker(Context appContext, UUID id, androidx.work.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy workerParameters);
}
