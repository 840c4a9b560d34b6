// Stand-in for JieCaoVideoPlayer's standard player (fm.jiecao:jiecaovideoplayer), in the build the app calls, with
// previous/next controls, an "n/m" counter, loop modes and toolbar and play-group listeners (see JCVideoPlayer).
// Only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import gallery.photomanager.picturegalleryapp.imagegallery.R;

/**
 * JCVideoPlayer with a title, a play group (previous, play/pause, next) whose previous and next taps go to the
 * play-group listener, a counter the app fills, and the loop mode the app keeps under "auto_play_type" in its
 * preferences ("share_gallery"): 0 plays the video again at its end, 1 stops, 2 (the default) goes on to the next.
 * Showing or hiding the controls tells the toolbar listener to show or hide the app's toolbar.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    private static final int LOOP_ONE = 0, LOOP_ALL = 2;

    public final TextView titleTextView;
    public final ImageView previousButton, nextButton;
    /** The "n/m" position in the list being played. */
    public final TextView counterText;
    private int loopMode;
    private HideOrShowToolbarListener toolbarListener;
    private OnPlayGroupClickListener playGroupListener;

    public interface HideOrShowToolbarListener {
        void onHideOrShowToolbar(boolean show);
    }

    public abstract static class OnPlayGroupClickListener {
        public abstract void onPrevious();

        public abstract void onNext();
    }

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextView = findViewById(R.id.stub_jc_title);
        previousButton = findViewById(R.id.stub_jc_previous);
        nextButton = findViewById(R.id.stub_jc_next);
        counterText = findViewById(R.id.stub_jc_counter);
        previousButton.setOnClickListener(v -> {
            if (playGroupListener != null) playGroupListener.onPrevious();
        });
        nextButton.setOnClickListener(v -> {
            if (playGroupListener != null) playGroupListener.onNext();
        });
        refreshLoopMode();
    }

    /** As JCVideoPlayer's; the first of objects, if any, is the title. */
    @Override
    public boolean setUp(String url, int screen, Object... objects) {
        boolean changed = super.setUp(url, screen, objects);
        titleTextView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        titleTextView.setVisibility(objects.length > 0 ? VISIBLE : GONE);
        return changed;
    }

    /** Reads the loop mode again from the app's preferences. */
    public void refreshLoopMode() {
        loopMode = getContext().getSharedPreferences("share_gallery", Context.MODE_PRIVATE).getInt("auto_play_type", LOOP_ALL);
    }

    public void setHideOrShowToolbarListener(HideOrShowToolbarListener listener) {
        toolbarListener = listener;
    }

    public void setOnPlayGroupClickListener(OnPlayGroupClickListener listener) {
        playGroupListener = listener;
    }

    @Override
    protected void onAutoCompletion() {
        if (loopMode == LOOP_ONE) {
            startVideo();
        } else if (loopMode == LOOP_ALL && playGroupListener != null) {
            playGroupListener.onNext();
        }
    }

    @Override
    protected void onControlsVisibilityChanged(boolean visible) {
        if (toolbarListener != null) toolbarListener.onHideOrShowToolbar(visible);
    }
}
