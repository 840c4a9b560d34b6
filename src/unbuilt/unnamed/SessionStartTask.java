/*
 * When executed, queues a TaskRunnable built from the client's task queue and a decrypted string,
 * then sends a client event with an empty JSON object.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class SessionStartTask extends BaseTask {
    public final AdSessionContext client;

    public SessionStartTask(AdSessionContext client) {
        this.client = client;
    }

    @Override
    public final void execute() {
        TaskQueue queue = client.taskQueue;
        String decoded = StringFog.decrypt("", "");
        // Throws NullPointerException when the client has no queue, before anything is scheduled
        // or sent.
        queue.getClass();
        TaskExecutor.execute(new TaskRunnable(queue, decoded));
        client.sendEvent(StringFog.decrypt("", ""), new JSONObject());
    }
}
