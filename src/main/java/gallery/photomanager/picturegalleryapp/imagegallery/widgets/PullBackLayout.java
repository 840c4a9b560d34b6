package gallery.photomanager.picturegalleryapp.imagegallery.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Pull to dismiss: the child follows a downward drag and the listener hears how far it went.
 * Released past a third of the height (a sixth on a downward fling) the pull is complete;
 * released short of it, the child slides back to its place.
 */
public class PullBackLayout extends FrameLayout {

    /**
     * What the photo viewer hears of a pull.
     */
    public interface PullBackListener {

        /**
         * The child moved; progress is its offset as a share of the height (0 at rest).
         */
        void onPullProgress(float progress);

        /**
         * Released past the threshold: the page should close.
         */
        void onPullBackFinished();

        /**
         * Released short of the threshold: the pull is dropped and the child slides back.
         */
        void onPullDismiss();
    }

    private final ViewDragHelper dragHelper;
    private final int minFlingVelocity;
    private PullBackListener listener;
    private float downY;

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f / 8f, new DragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setCallback(PullBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A second finger belongs to the photo's pinch zoom, never to the pull.
        if (ev.getPointerCount() > 1) {
            dragHelper.cancel();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() <= downY) {
            // Upward moves stay with the child (only a downward drag pulls back).
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            dragHelper.processTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(0, top);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            if (listener != null && getHeight() > 0) {
                listener.onPullProgress((float) top / getHeight());
            }
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int threshold = yvel > minFlingVelocity ? getHeight() / 6 : getHeight() / 3;
            if (child.getTop() > threshold) {
                if (listener != null) {
                    listener.onPullBackFinished();
                }
            } else {
                if (listener != null) {
                    listener.onPullDismiss();
                }
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }
}
