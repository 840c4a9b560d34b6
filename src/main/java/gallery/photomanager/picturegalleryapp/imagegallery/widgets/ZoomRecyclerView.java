package gallery.photomanager.picturegalleryapp.imagegallery.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Fast-scroll list that turns a pinch into one zoom step for its listener, which changes the
 * column count: fingers pinched together zoom in (callers add a column, items get smaller),
 * fingers spread apart zoom out (callers drop a column, items get larger). One step per gesture.
 */
public class ZoomRecyclerView extends MyFastScrollRecyclerView {

    /** The scale a pinch must reach (or its inverse) to count as a step. */
    private static final float STEP = 1.25f;

    public interface ZoomListener {
        void onZoomIn();

        void onZoomOut();
    }

    private final ScaleGestureDetector scaleDetector;
    private ZoomListener zoomListener;
    private float scale = 1f;
    private boolean stepped;

    public ZoomRecyclerView(Context context) {
        this(context, null);
    }

    public ZoomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);
    }

    public ZoomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scale = 1f;
                stepped = false;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                if (!stepped && zoomListener != null) {
                    if (scale <= 1f / STEP) {
                        stepped = true;
                        zoomListener.onZoomIn();
                    } else if (scale >= STEP) {
                        stepped = true;
                        zoomListener.onZoomOut();
                    }
                }
                return true;
            }
        });
    }

    public void setupZoomListener(ZoomListener listener) {
        zoomListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, also those a child would take.
        scaleDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A second finger takes the gesture away from the items.
        return e.getPointerCount() > 1 || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While pinching the list does not scroll (it still sees fingers go down and up).
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE
            && (e.getPointerCount() > 1 || scaleDetector.isInProgress())) {
            return true;
        }
        return super.onTouchEvent(e);
    }
}
