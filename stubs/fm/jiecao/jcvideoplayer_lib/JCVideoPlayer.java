// Stand-in for JieCaoVideoPlayer (fm.jiecao:jiecaovideoplayer): the app calls a build of it that the registry does
// not serve (5.5.4 and 4.8.3 lack its previous/next controls, counter, loop modes and toolbar and play-group
// listeners; 5.5.4 also needs the old support library, 4.8.3 ijkplayer's natives). Only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import gallery.photomanager.picturegalleryapp.imagegallery.R;

/**
 * A video view that plays one file through android.media.MediaPlayer on a SurfaceView, with a play/pause button
 * and a seek bar between the played and the total time. A tap on the picture shows or hides the controls; while
 * the video plays they hide again after three seconds. One player plays at a time: starting one releases the
 * other, and where a video was left is remembered for its next start.
 */
public abstract class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPARING = 1, CURRENT_STATE_PLAYING = 2,
            CURRENT_STATE_PAUSE = 5, CURRENT_STATE_AUTO_COMPLETE = 6, CURRENT_STATE_ERROR = 7;
    private static final long CONTROLS_SHOWN_MS = 3000, PROGRESS_MS = 300;
    private static final Map<String, Integer> leftAt = new HashMap<>();
    /** The player that holds JCMediaManager's MediaPlayer. */
    private static JCVideoPlayer playing;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = -1;
    public String url = "";
    /** Where the next start begins, in ms: 0 goes on where this video was left, -1 starts at its beginning. */
    public int seekToInAdvance;

    protected final View controls;
    protected final ImageView startButton;
    protected final SeekBar progressBar;
    protected final TextView currentTimeTextView, totalTimeTextView;
    private final SurfaceView surfaceView;
    private final Runnable hideControls = () -> setControlsVisible(false);
    private final Runnable progressUpdate = this::updateProgress;
    private boolean controlsVisible = true;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LayoutInflater.from(context).inflate(R.layout.stub_jc_video_player, this, true);
        surfaceView = findViewById(R.id.stub_jc_surface);
        controls = findViewById(R.id.stub_jc_controls);
        startButton = findViewById(R.id.stub_jc_start);
        progressBar = findViewById(R.id.stub_jc_progress);
        currentTimeTextView = findViewById(R.id.stub_jc_current);
        totalTimeTextView = findViewById(R.id.stub_jc_total);
        surfaceView.getHolder().addCallback(this);
        setOnClickListener(v -> setControlsVisible(!controlsVisible));
        startButton.setOnClickListener(v -> onStartClick());
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                removeCallbacks(hideControls);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MediaPlayer mp = mediaPlayer();
                if (mp != null && (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE)) {
                    mp.seekTo((int) ((long) mp.getDuration() * seekBar.getProgress() / seekBar.getMax()));
                }
                scheduleHide();
            }
        });
    }

    /** Sets the video to play (a file path); a new one stops this player if it plays. False if it is the same. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url.equals(this.url)) return false;
        if (playing == this) release();
        this.url = url;
        currentScreen = screen;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Plays the video from the start, or from where it was left (see seekToInAdvance). */
    public void startVideo() {
        releaseAllVideos();
        playing = this;
        MediaPlayer mp = new MediaPlayer();
        JCMediaManager.instance().mediaPlayer = mp;
        mp.setOnPreparedListener(this::onPrepared);
        mp.setOnCompletionListener(p -> onCompletion());
        mp.setOnErrorListener((p, what, extra) -> {
            setState(CURRENT_STATE_ERROR);
            return true;
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> fitSurface(width, height));
        try {
            mp.setDataSource(url);
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                mp.setDisplay(surfaceView.getHolder());
            }
            mp.prepareAsync();
            setState(CURRENT_STATE_PREPARING);
        } catch (Exception e) {
            setState(CURRENT_STATE_ERROR);
        }
    }

    /** Stops and releases the player that plays now, if any. */
    public static void releaseAllVideos() {
        if (playing != null) playing.release();
    }

    /** Called when a video has played to its end. */
    protected void onAutoCompletion() {
    }

    /** Called when the controls are shown or hidden. */
    protected void onControlsVisibilityChanged(boolean visible) {
    }

    private void onPrepared(MediaPlayer mp) {
        Integer left = leftAt.get(url);
        int start = seekToInAdvance != 0 ? seekToInAdvance : left != null ? left : 0;
        seekToInAdvance = 0;
        if (start > 0) mp.seekTo(start);
        mp.start();
        totalTimeTextView.setText(formatTime(mp.getDuration()));
        setState(CURRENT_STATE_PLAYING);
        updateProgress();
    }

    private void onCompletion() {
        leftAt.remove(url);
        progressBar.setProgress(progressBar.getMax());
        setState(CURRENT_STATE_AUTO_COMPLETE);
        onAutoCompletion();
    }

    private void onStartClick() {
        MediaPlayer mp = mediaPlayer();
        if (currentState == CURRENT_STATE_PLAYING && mp != null) {
            mp.pause();
            setState(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE && mp != null) {
            mp.start();
            setState(CURRENT_STATE_PLAYING);
            updateProgress();
        } else if (currentState != CURRENT_STATE_PREPARING) {
            startVideo();
        }
    }

    private void release() {
        MediaPlayer mp = JCMediaManager.instance().mediaPlayer;
        if (mp != null) {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                leftAt.put(url, mp.getCurrentPosition());
            }
            mp.release();
        }
        playing = null;
        setState(CURRENT_STATE_NORMAL);
    }

    private MediaPlayer mediaPlayer() {
        return playing == this ? JCMediaManager.instance().mediaPlayer : null;
    }

    private void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        removeCallbacks(progressUpdate);
        if (state == CURRENT_STATE_PLAYING) scheduleHide();
        else if (!controlsVisible) setControlsVisible(true);
        else removeCallbacks(hideControls);
    }

    private void setControlsVisible(boolean visible) {
        removeCallbacks(hideControls);
        controlsVisible = visible;
        controls.setVisibility(visible ? VISIBLE : GONE);
        onControlsVisibilityChanged(visible);
        if (visible) scheduleHide();
    }

    private void scheduleHide() {
        removeCallbacks(hideControls);
        if (controlsVisible && currentState == CURRENT_STATE_PLAYING) postDelayed(hideControls, CONTROLS_SHOWN_MS);
    }

    private void updateProgress() {
        MediaPlayer mp = mediaPlayer();
        if (mp == null || currentState != CURRENT_STATE_PLAYING) return;
        int position = mp.getCurrentPosition(), duration = mp.getDuration();
        if (duration > 0) progressBar.setProgress((int) ((long) position * progressBar.getMax() / duration));
        currentTimeTextView.setText(formatTime(position));
        removeCallbacks(progressUpdate);
        postDelayed(progressUpdate, PROGRESS_MS);
    }

    private void fitSurface(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) return;
        float scale = Math.min((float) getWidth() / videoWidth, (float) getHeight() / videoHeight);
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        surfaceView.setLayoutParams(lp);
    }

    private static String formatTime(int ms) {
        int s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer mp = mediaPlayer();
        if (mp != null) mp.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer mp = mediaPlayer();
        if (mp != null) mp.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideControls);
        removeCallbacks(progressUpdate);
        super.onDetachedFromWindow();
    }

    /** The app only creates one (JieCao's listener that turns the player fullscreen when the phone is turned). */
    public static class JCAutoFullscreenListener {
    }
}
