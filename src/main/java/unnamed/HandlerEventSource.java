/*
 * Lets listeners receive events of an id and two long values on their own Handler threads.
 * ListenerRegistry holds one record per listener and posts each event to that listener's handler.
 * Removing a listener marks its record as canceled, so events already posted but not yet run are
 * dropped.
 */
package unnamed;

import android.os.Handler;

import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;

import java.util.concurrent.CopyOnWriteArrayList;

public interface HandlerEventSource {
    TransferListener getEventQueue();

    void addListener(Handler handler, EventCallback listener);

    void removeListener(EventCallback listener);

    public interface EventCallback {
        void onEvent(int eventId, long data1, long data2);

        public static final class ListenerRegistry {
            /**
             * Copy-on-write storage lets removal and dispatch iterate safely while the list
             * changes.
             */
            private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

            public void removeListener(EventCallback listener) {
                for (ListenerRecord record : (CopyOnWriteArrayList<ListenerRecord>) this.listeners) {
                    // Matches by reference identity, not equals.
                    if (record.listener == listener) {
                        record.cancel();
                        this.listeners.remove(record);
                    }
                }
            }

            public void dispatchEvent(final int eventId, final long data1, final long data2) {
                for (final ListenerRecord record : (CopyOnWriteArrayList<ListenerRecord>) this.listeners) {
                    // Canceled records are skipped here and checked again on delivery, since
                    // removal can happen after posting.
                    if (record.canceled) {
                        continue;
                    }
                    record.handler.post(() -> {
                        if (!record.canceled) {
                            record.listener.onEvent(eventId, data1, data2);
                        }
                    });
                }
            }

            public void addListener(Handler handler, EventCallback listener) {
                Assertions.checkNotNull(handler);
                Assertions.checkNotNull(listener);
                // Removing first keeps each listener registered at most once, so re-adding only
                // replaces its handler.
                removeListener(listener);
                this.listeners.add(new ListenerRecord(handler, listener));
            }

            private static final class ListenerRecord {
                private boolean canceled;
                private final EventCallback listener;
                private final Handler handler;

                public ListenerRecord(Handler handler, EventCallback listener) {
                    this.handler = handler;
                    this.listener = listener;
                }

                public void cancel() {
                    this.canceled = true;
                }
            }
        }
    }
}
