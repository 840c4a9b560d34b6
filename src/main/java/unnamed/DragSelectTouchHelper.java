package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection on a RecyclerView: after startDragSelection(position) the touch stream is taken
 * over until the finger lifts, and the range from the start item to the item under the finger is
 * reported to the DragSelectHelper. Near the top or bottom edge (the hotspot) the list scrolls.
 * Written from RecyclerBinActivity, its one caller.
 */
public class DragSelectTouchHelper implements RecyclerView.OnItemTouchListener {

    private DragSelectHelper dragSelectHelper;
    private int hotspotHeight;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;

    public DragSelectTouchHelper setHotspotHeight(int hotspotHeight) {
        this.hotspotHeight = hotspotHeight;
        return this;
    }

    public DragSelectTouchHelper setDragSelectHelper(DragSelectHelper dragSelectHelper) {
        this.dragSelectHelper = dragSelectHelper;
        return this;
    }

    public void startDragSelection(int position) {
        active = true;
        start = position;
        end = position;
        if (dragSelectHelper != null) {
            dragSelectHelper.onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        return active;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (e.getY() < hotspotHeight) {
                    rv.scrollBy(0, -hotspotHeight);
                } else if (e.getY() > rv.getHeight() - hotspotHeight) {
                    rv.scrollBy(0, hotspotHeight);
                }
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position != end) {
                    moveEnd(position);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
        }
    }

    /** Reports the items that entered or left the range start..end when end moves. */
    private void moveEnd(int newEnd) {
        int oldMin = Math.min(start, end);
        int oldMax = Math.max(start, end);
        int newMin = Math.min(start, newEnd);
        int newMax = Math.max(start, newEnd);
        end = newEnd;
        if (dragSelectHelper == null) {
            return;
        }
        if (newMin < oldMin) {
            dragSelectHelper.onSelectionChanged(newMin, oldMin - 1, true);
        } else if (newMin > oldMin) {
            dragSelectHelper.onSelectionChanged(oldMin, newMin - 1, false);
        }
        if (newMax > oldMax) {
            dragSelectHelper.onSelectionChanged(oldMax + 1, newMax, true);
        } else if (newMax < oldMax) {
            dragSelectHelper.onSelectionChanged(newMax + 1, oldMax, false);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
