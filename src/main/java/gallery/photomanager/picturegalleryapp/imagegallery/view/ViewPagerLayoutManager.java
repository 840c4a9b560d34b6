/*
 * Turns a linear layout manager into a page-at-a-time pager. A PagerSnapHelper attached on window
 * attach snaps each scroll to one child. Listener callbacks fire when scrolling goes idle, when a
 * child attaches while it is the only one, and when a child detaches. The last scroll delta is
 * saved by the scroll methods and read on detach to report direction. The listener may be set at
 * any time, and callbacks are skipped while it is null.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import unnamed.Logger;

/**
 * LinearLayoutManager that snaps RecyclerView children accordingly.
 * Fires proper listener states when view finished scrolling.
 */

public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Attached to the RecyclerView in onAttachedToWindow and created in the constructor.
     */
    private PagerSnapHelper snapHelper;
    /**
     * May be null; every callback site checks it first.
     */
    private PageChangeListener listener;
    // Last scroll delta; its sign tells the scroll direction
    private int position;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                // Any exception from finding the snap view or its adapter position is caught below
                // and logged instead of thrown.
                View snapView = snapHelper.findSnapView(this);
                int newActivePosition = getPosition(snapView);

                // Fires only when getChildCount() returns 1, always with false as the
                // second argument.
                if (listener != null && getChildCount() == 1) {
                    listener.onPageSelected(newActivePosition, false);
                }
            } catch (Exception e) {
                Logger.log(e.toString());
            }
        }
    }




    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The saved delta lets the detach callback tell the direction; a positive dx moves toward
        // later items.
        position = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        position = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching the snap helper here, rather than in the constructor, is what gives it the
        // RecyclerView whose flings it snaps.
        snapHelper.attachToRecyclerView(view);
        // The listener is added on every attach and removed again on detach.
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever a child attaches while exactly one child is present, such as the
            // first page after the initial layout.
            if (listener != null && getChildCount() == 1) {
                listener.onInitComplete();

            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Zero, as before any scroll, counts as forward: dy 40 reports onPageRelease(true,
            // pos) and dy -40 reports false.
            if (position >= 0) {
                if (listener != null) {
                    listener.onPageRelease(true, getPosition(view));
                }
            } else {
                if (listener != null) {
                    listener.onPageRelease(false, getPosition(view));
                }
            }

        }
    };
}
