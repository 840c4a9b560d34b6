/*
 * Base media player that wraps an abstract backend, catching its exceptions and turning playback
 * progress into listener callbacks. play and restart go through startPlayback, which marks a
 * resume as pending. A prepared player is then sought and started; otherwise the last loaded URI
 * is reloaded and prepared again. resumeIfPending refreshes the cached duration, replays the
 * pending start and fires onPrepared at most once. While playing, an inner ticker rescheduled
 * through TaskScheduler polls the position and fires start, quartile and complete callbacks. The
 * ended flag, set once by notifyComplete and cleared by restart, silences most later callbacks.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractMediaPlayer implements MediaPlayer2 {
    /**
     * Last mute state seen by updateMuteState, so mute callbacks fire only when volume crosses
     * between zero and non-zero.
     */
    private volatile boolean muted = false;
    /**
     * Set by play and never cleared; decides whether errors end playback and whether restore acts.
     */
    private volatile boolean playRequested = false;
    /**
     * Cached duration, -1 until updateDuration reads the backend in resumeIfPending; checkProgress
     * skips milestones while it is not positive.
     */
    private long duration = -1;
    /**
     * Resume point, written by pause and by updateState when a start position is given, and passed
     * back to updateState by resumeIfPending.
     */
    private long position;
    private Uri mediaUri;

    /**
     * Polls progress, rescheduling itself with a delay of 16 in TaskScheduler.scheduleDelayed's
     * unit.
     */
    private final ProgressChecker progressChecker = new ProgressChecker(16);
    /**
     * Makes onPrepared fire once for the player's lifetime; restart does not reset it.
     */
    private final AtomicBoolean prepareNotified = new AtomicBoolean(false);
    /**
     * Set by startPlayback and cleared by pause or consumed by resumeIfPending, which then starts
     * playback.
     */
    private final AtomicBoolean resumePending = new AtomicBoolean(false);
    /**
     * Set once by notifyComplete, directly or through reportError, and cleared only by restart;
     * most notify methods check it first.
     */
    private final AtomicBoolean ended = new AtomicBoolean(false);
    /**
     * Last position passed to reportPosition, so onPositionChanged fires only when the value
     * changes.
     */
    private final AtomicLong lastReportedPosition = new AtomicLong(-1);
    /**
     * Cleared by destroy, after which each callback is skipped because every notify method
     * null-checks it.
     */
    private PlayerListener listener;

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSource(Uri uri) {
        // A failed load is reported to the listener and mediaUri keeps the last URI that loaded,
        // which is the one a re-prepare reloads.
        try {
            loadUri(uri);
            mediaUri = uri;
        } catch (Exception e) {
            reportThrowable(e);
        }
    }

    /**
     * Failures go to notifyError rather than reportError, so a failed prepare never ends playback.
     */
    @Override
    public void prepare() {
        try {
            onPrepare();
        } catch (Exception e) {
            reportThrowable(e);
        }
    }

    @Override
    public void onAdMuted(Integer placementType) {
        // Backend failures are swallowed by setVolumeSafely.
        setVolumeSafely(0f);
    }

    @Override
    public void onUnmuted(Integer placementType) {
        setVolumeSafely(1f);
    }

    /**
     * After completion the start position is the duration; otherwise null keeps the stored
     * position. Errors go through onError, which ends playback.
     */
    @Override
    public void play() {
        try {
            playRequested = true;
            startPlayback(ended.get() ? Long.valueOf(getDuration()) : null);
        } catch (Exception e) {
            onError(e);
        }
    }

    public boolean checkPrepared() {
        try {
            return isPrepared();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Clearing resumePending stops a later resumeIfPending from restarting playback; the position
     * read afterwards becomes the resume point. Backend errors are swallowed.
     */
    @Override
    public void pause() {
        try {
            resumePending.set(false);
            pausePlayback();
            position = getPositionValue();
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        listener = null;
        stopTicker();
    }

    /**
     * Acts only on a started, unfinished play: pauses, jumps to the end and fires onSkipped.
     */
    @Override
    public void restore() {
        if (playRequested && !ended.get()) {
            pause();
            seekSafely(getDuration());
            notifySkipped();
        }
    }

    /**
     * Clears ended and the milestone counter before starting at 0, so the start and quartile
     * callbacks fire again.
     */
    @Override
    public void restart() {
        try {
            ended.set(false);
            progressChecker.resetMilestone();
            startPlayback(0L);
        } catch (Exception e) {
            onError(e);
        }
    }

    /**
     * Null means the backend could not give a position; checkProgress and reportPosition treat it
     * as no update.
     */
    public Long getPosition() {
        try {
            return getPositionValue();
        } catch (Exception e) {
            return null;
        }
    }

    protected void notifyThirdQuartile() {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onThirdQuartile(this);
            }
        }
    }

    // Seeks and starts when prepared, otherwise reloads the source and prepares again.
    private void updateState(boolean prepared, Long pos) {
        try {
            if (pos != null) {
                position = pos;
            }
            if (prepared) {
                if (pos != null) {
                    seekSafely(pos);
                }
                beginPlayback();
            } else {
                // Not prepared: stop, reload mediaUri if any source loaded, and prepare; playback
                // later resumes in resumeIfPending because resumePending is still set.
                stopPlayback();
                if (mediaUri != null) {
                    loadUri(mediaUri);
                }
                onPrepare();
            }
        } catch (Exception e) {
            // Fatal only if play was requested, per dispatchError.
            handleError(e);
        }
    }

    protected void notifyMidpoint() {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onMidpoint(this);
            }
        }
    }

    private void updateDuration() {
        try {
            duration = getDurationValue();
        } catch (Exception e) {
        }
    }

    public boolean checkPlaying() {
        try {
            return isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    protected void notifyFirstQuartile() {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onFirstQuartile(this);
            }
        }
    }

    protected void notifyStart() {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onStart(this);
            }
        }
    }

    protected void reportPosition(Long currentTime) {
        // Example: positions 500, 500, 516 give callbacks for 500 and 516 only.
        if (currentTime != null && lastReportedPosition.getAndSet(currentTime) != currentTime) {
            if (!ended.get()) {
                final PlayerListener playerListener = getListener();
                if (playerListener != null) {
                    playerListener.onPositionChanged(this, currentTime);
                }
            }
        }
    }

    protected void notifyError(AdResult error) {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onError(this, error);
            }
        }
    }

    protected void notifyPrepared() {
        if (prepareNotified.compareAndSet(false, true)) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onPrepared(this);
            }
        }
    }

    /**
     * Fatal path: onFatalError, then notifyComplete sets ended so later errors and callbacks are
     * dropped.
     */
    protected void reportError(AdResult error) {
        if (ended.get()) {
            return;
        }
        final PlayerListener playerListener = getListener();
        if (playerListener != null) {
            playerListener.onFatalError(this, error);
        }
        notifyComplete();
    }

    protected void reportVolume(float volume) {
        updateMuteState(volume);
        notifyVolumeChanged(volume);
    }

    protected void updateMuteState(float volume) {
        // Example: volumes 0.5, 0, 0, 1 give onMuteChanged(true) at the first 0 and
        // onMuteChanged(false) at 1.
        if (volume == 0 && !muted) {
            muted = true;
            notifyMuteChanged(true);
        } else if (volume != 0 && muted) {
            muted = false;
            notifyMuteChanged(false);
        }
    }

    protected void notifyMuteChanged(boolean nowMuted) {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onMuteChanged(this, nowMuted);
            }
        }
    }

    protected void notifyComplete() {
        // compareAndSet makes onComplete fire at most once per play-through, whether the ticker or
        // reportError reaches it first.
        if (ended.compareAndSet(false, true)) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onComplete(this);
            }
        }
    }

    protected void notifyPlaying() {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onResumed(this);
            }
        }
    }

    protected void notifyVolumeChanged(float newVolume) {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onVolumeChanged(this, newVolume);
            }
        }
    }

    protected void notifySkipped() {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onSkipped(this);
            }
        }
    }

    protected void notifyPaused() {
        if (!ended.get()) {
            final PlayerListener playerListener = getListener();
            if (playerListener != null) {
                playerListener.onPaused(this);
            }
        }
    }

    /**
     * Swallows backend errors, so restore and updateState carry on when a seek fails.
     */
    public void seekSafely(long position) {
        try {
            seekTo(position);
        } catch (Exception e) {
        }
    }

    public void setVolumeSafely(float volume) {
        try {
            applyVolume(volume);
        } catch (Exception e) {
        }
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public float getVolume() {
        try {
            return readVolume();
        } catch (Exception e) {
            return 0;
        }
    }

    protected void handleError(Throwable throwable) {
        dispatchError(AdResult.fromThrowable(throwable));
    }

    protected void dispatchError(AdResult error) {
        // Before play is requested errors are non-fatal; after it they end playback.
        if (playRequested) {
            reportError(error);
        } else {
            notifyError(error);
        }
    }

    private PlayerListener getListener() {
        return this.listener;
    }

    protected void onPlaybackStarted() {
        notifyPlaying();
        startTicker();
    }

    protected void onPlaybackPaused() {
        notifyPaused();
        stopTicker();
    }

    protected void startTicker() {
        // Does nothing after completion, so a finished player is not polled again.
        if (!ended.get()) {
            progressChecker.startTracking();
        }
    }

    protected void stopTicker() {
        progressChecker.stopTracking();
    }

    protected void seekTo(long position) {
        seekPlayerTo(position);
    }

    protected void resumeIfPending() {
        // Duration is read before a pending start is replayed, so the ticker has it; compareAndSet
        // allows one replay per pending start.
        updateDuration();
        if (resumePending.compareAndSet(true, false)) {
            updateState(true, position);
        }
        notifyPrepared();
    }

    protected void beginPlayback() {
        startPlayer();
    }

    protected void pausePlayback() {
        pausePlayer();
    }

    protected void stopPlayback() {
        stopPlayer();
    }

    protected void applyVolume(float volume) {
        setPlayerVolumeTo(volume);
    }

    protected void onError(Throwable throwable) {
        reportError(AdResult.fromThrowable(throwable));
    }

    protected void onPrepare() {
        preparePlayer();
    }

    protected long getDurationValue() {
        return readPlayerDuration();
    }

    protected boolean isPrepared() {
        return isPlayerPrepared();
    }

    protected boolean isPlaying() {
        return isPlayerPlaying();
    }

    protected float readVolume() {
        return readPlayerVolume();
    }

    protected long getPositionValue() {
        return readPlayerPosition();
    }

    protected abstract void openSource(Uri uri) throws IOException;

    protected abstract long readPlayerDuration();

    protected abstract void seekPlayerTo(long position);

    protected abstract void setPlayerVolumeTo(float volume);

    protected abstract long readPlayerPosition();

    protected abstract void stopPlayer();

    protected abstract void preparePlayer();

    protected abstract void startPlayer();

    protected abstract void pausePlayer();

    protected abstract boolean isPlayerPrepared();

    protected abstract boolean isPlayerPlaying();

    protected abstract float readPlayerVolume();

    private void startPlayback(Long startPosition) {
        // Set before updateState so a prepare begun there still resumes when resumeIfPending runs.
        resumePending.set(true);
        updateState(checkPrepared(), startPosition);
    }

    protected void loadUri(Uri uri) throws IOException {
        openSource(uri);
    }

    /**
     * Non-fatal path, so a failed source load never ends playback.
     */
    protected void reportThrowable(Throwable throwable) {
        notifyError(AdResult.fromThrowable(throwable));
    }

    /**
     * Milestone counts how many of start, first quartile, midpoint, third quartile and complete
     * have fired.
     */
    private class ProgressChecker implements Schedulable {
        private final AtomicBoolean running = new AtomicBoolean(false);
        private final AtomicInteger milestone = new AtomicInteger(0);
        private final int interval;

        public ProgressChecker(final int interval) {
            this.interval = interval;
        }

        private void stopTracking() {
            running.set(false);
            TaskScheduler.cancel(this);
        }

        private void startTracking() {
            // Cancels any scheduled tick first, then schedules anew.
            stopTracking();
            running.set(true);
            TaskScheduler.schedule(this);
        }

        private void resetMilestone() {
            milestone.set(0);
        }

        // Reports a playback milestone each time another quarter of the duration has passed.
        private void checkProgress() {
            Long position = getPosition();
            if (position == null) {
                return;
            }
            long duration = getDuration();
            if (duration <= 0) {
                return;
            }

            // Example: duration 20000 and position 4900 give 24.5%; with milestone 1 the threshold
            // is 24, so first quartile fires.
            float percentage = (position * 100.0f) / duration;
            int currentMilestone = milestone.get();

            // Threshold is milestone times 25 minus 1: -1 makes start fire on the first playing
            // tick, 99 makes complete fire above 99%. At most one milestone advances per tick.
            if (percentage > (currentMilestone * 25.0f - 1f)) {
                switch (currentMilestone) {
                    case 0:
                        notifyStart();
                        break;
                    case 1:
                        notifyFirstQuartile();
                        break;
                    case 2:
                        notifyMidpoint();
                        break;
                    case 3:
                        notifyThirdQuartile();
                        break;
                    case 4:
                        notifyComplete();
                        break;
                }
                milestone.incrementAndGet();
            }
        }

        @Override
        public void onTick() {
            // A tick arriving after stopTracking ends the chain here without rescheduling.
            if (!running.get()) {
                return;
            }
            // Milestones advance only while playing, but position is reported on every tick.
            if (checkPlaying()) {
                checkProgress();
            }
            reportPosition(getPosition());
            TaskScheduler.scheduleDelayed(this, interval);
        }
    }
}
