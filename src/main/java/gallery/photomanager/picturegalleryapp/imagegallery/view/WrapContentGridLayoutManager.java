/*
 * Grid layout manager that wraps child layout and adjacent-item prefetch in try/catch, so
 * exceptions are logged or printed instead of reaching the RecyclerView; everything else is plain
 * GridLayoutManager.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;

public class WrapContentGridLayoutManager extends GridLayoutManager {
    /**
     * Used for XML inflation, with span count and orientation read from the attributes.
     */
    public WrapContentGridLayoutManager(Context context, AttributeSet attrs,
        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Logs and swallows exceptions thrown while laying out children.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Every exception type lands here, not only index-out-of-bounds, and is logged with
            // this same message.
            Logger.log("meet a IOOBE in RecyclerView: " + e.toString());
        }
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
        try {
            // When collection fails, no neighbours are prefetched for this scroll step and the
            // stack trace is printed.
            super.collectAdjacentPrefetchPositions(dx,dy,state,layoutPrefetchRegistry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a vertical grid with spanCount columns.
     */
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
