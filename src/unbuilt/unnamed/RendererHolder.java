/*
 * Abstract renderer-side base whose subclasses implement preparation, track selection and state
 * queries, while the base keeps a listener and an owner. attach stores both and release clears
 * both. The protected dispatch methods forward events and end notices to the listener only while
 * one is attached.
 */
package unnamed;

import io.bidmachine.media3.exoplayer.ExoPlaybackException;

public abstract class RendererHolder {

    private Listener listener;
    private SessionOwner owner;

    public abstract void prepare(unnamed.Timeline timeline);

    public abstract void enable(RendererConfig config);

    public abstract TrackSelection selectTracks(io.bidmachine.media3.exoplayer.Yyyyyyyyyyyyvv[] renderers,
                                                RendererPolicy policy,
                                                io.bidmachine.media3.exoplayer.source.Yyyyyyyyyyyyyyyyy.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy periodId,
                                                MediaSourceInfo source) throws ExoPlaybackException;

    public abstract void setData(Object data);

    public abstract boolean isReady();

    public abstract io.bidmachine.media3.exoplayer.Yyyyyyyyyyyyvv.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy getCapabilities();

    public abstract unnamed.Timeline getTimeline();

    public void release() {
        this.listener = null;
        this.owner = null;
    }

    protected final void dispatchEvent(io.bidmachine.media3.exoplayer.Yyyyyyyyyyyyyvv event) {
        // Reading the field once means the null check and the call use the same listener, even if
        // release runs in between.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    protected final void dispatchEnded() {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onEnded();
        }
    }

    public void attach(Listener listener, SessionOwner owner) {
        this.listener = listener;
        this.owner = owner;
    }

    protected final SessionOwner getOwner() {
        // Callers need attach to have been called with a non-null owner and release not yet
        // called, since owner is otherwise null.
        return (SessionOwner) Preconditions.checkNotNull(owner);
    }

    public interface Listener {
        void onEvent(io.bidmachine.media3.exoplayer.Yyyyyyyyyyyyyvv event);
        void onEnded();
    }
}
