/*
 * Flushes a pending send for the parent holder. When its shared pending flag is set, one send with
 * an empty list goes through the queue, and then the flag is cleared.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

public final class PendingSendTask extends Task2 {
    public final ViewModelHolder parent;

    public PendingSendTask(ViewModelHolder parent) {
        this.parent = parent;
    }

    @Override
    public final void sendPending() {
        if (this.parent.pendingState.pending) {
            SendQueue queue = this.parent.pendingState.queue;
            String key = StringFog.decrypt("", "");
            queue.send(key, new ArrayList<>());
            // The flag is cleared only after the send, so repeated calls send nothing until
            // pending is set again.
            this.parent.pendingState.pending = false;
        }

    }
}
