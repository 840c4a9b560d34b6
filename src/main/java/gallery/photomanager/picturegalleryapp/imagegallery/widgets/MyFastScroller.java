/*
 * Draws a track and thumb over a RecyclerView's right edge and lets a drag of the thumb jump
 * through the list. The constructor registers the object as the list's item decoration, item touch
 * listener and scroll listener. Vertical scrolling sets shown and schedules hide, and onDrawOver
 * paints only while shown or dragging. A press on the thumb sets dragging, after which thumbTop
 * follows the finger instead of the scroll offset, and each move scrolls the list to the adapter
 * position matching the thumb. Release clears dragging and restarts the hide timer. An adapter
 * implementing SectionTextProvider adds a text bubble beside the thumb during a drag.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The draggable thumb of a {@link MyFastScrollRecyclerView}: drawn over the list at its right edge
 * while the list scrolls, it can be dragged to jump through the list, and while dragged a bubble
 * beside it shows the section text the adapter gives for the position reached.
 */
public class MyFastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /**
     * Implemented by an adapter to give the bubble text of a position (a date header, a name...).
     */
    public interface SectionTextProvider {
        CharSequence getBubbleText(int position);
    }

    /**
     * Told when a drag of the thumb starts and stops.
     */
    public interface FastScrollListener {
        void onFastScrollStart(MyFastScroller fastScroller);

        void onFastScrollStop(MyFastScroller fastScroller);
    }

    /**
     * Time after the last scroll before the thumb is hidden again.
     */
    private static final long HIDE_DELAY_MS = 1500;

    private final RecyclerView recyclerView;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float thumbWidth;
    private final float thumbHeight;
    private final float trackWidth;
    private final float touchWidth;
    private final float bubbleHeight;
    private final float margin;
    /**
     * Posted on the RecyclerView, so removeCallbacks can cancel a pending hide when scrolling
     * continues or a drag starts.
     */
    private final Runnable hide;
    private boolean bubbleVisible = true;
    private boolean shown;
    private boolean dragging;
    /**
     * Set from the scroll offset on each draw, except while dragging, when dragTo sets it from the
     * finger.
     */
    private float thumbTop;
    private FastScrollListener listener;

    MyFastScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // All sizes are dp values times density; at density 3 the thumb is 18 by 144 pixels and
        // the touch strip is 96 pixels wide.
        float dp = recyclerView.getResources().getDisplayMetrics().density;
        thumbWidth = 6 * dp;
        thumbHeight = 48 * dp;
        trackWidth = 2 * dp;
        touchWidth = 32 * dp;
        bubbleHeight = 40 * dp;
        margin = 8 * dp;
        int accent = accentColor(recyclerView);
        thumbPaint.setColor(accent);
        bubblePaint.setColor(accent);
        trackPaint.setColor(0x22000000);
        textPaint.setColor(Color.WHITE);
        // scaledDensity makes the bubble text follow the user's font size setting.
        textPaint.setTextSize(16 * recyclerView.getResources().getDisplayMetrics().scaledDensity);
        hide = () -> {
            shown = false;
            recyclerView.invalidate();
        };
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Scrolls with no vertical movement do not show the thumb, except while dragging.
                if (dy != 0 || dragging) {
                    show();
                }
            }
        });
    }

    private static int accentColor(RecyclerView view) {
        TypedValue value = new TypedValue();
        // The attribute must resolve to a plain colour value; anything else falls back to the
        // fixed colour below.
        if (view.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)
            && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF1E88E5;
    }

    void setBubbleColor(int color) {
        bubblePaint.setColor(color);
        thumbPaint.setColor(color);
        recyclerView.invalidate();
    }

    void setTrackColor(int color) {
        trackPaint.setColor(color);
        recyclerView.invalidate();
    }

    void setBubbleVisible(boolean visible) {
        bubbleVisible = visible;
        recyclerView.invalidate();
    }

    void setFastScrollListener(FastScrollListener listener) {
        this.listener = listener;
    }

    private boolean scrollable() {
        // Nothing is drawn and no touch is taken unless the content is taller than the view.
        return recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
    }

    private void show() {
        shown = true;
        // Cancelling first means each scroll restarts the full delay instead of leaving an earlier
        // hide to fire. During a drag no hide is posted at all.
        recyclerView.removeCallbacks(hide);
        if (!dragging) {
            recyclerView.postDelayed(hide, HIDE_DELAY_MS);
        }
        recyclerView.invalidate();
    }

    /** Top of the thumb for the list's present scroll offset. */
    private float thumbTopForScroll() {
        // Maps the scroll offset linearly onto 0 to height minus thumbHeight. For example, with
        // height 1000, thumb 144, range 5000 and extent 1000, scrollable is 4000, so offset 2000
        // gives 856 × 2000 / 4000 = 428.
        int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (scrollable <= 0) {
            return 0;
        }
        return (recyclerView.getHeight() - thumbHeight) * recyclerView.computeVerticalScrollOffset() / scrollable;
    }

    /** Adapter position at the thumb's present place, or -1 with no items. */
    private int thumbPosition() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return -1;
        }
        // The position comes from the thumb's share of its travel and the item count, not from the
        // scroll range. With travel 856, thumbTop 428 and 101 items, the fraction is 0.5 and
        // round(0.5 × 100) gives position 50.
        float travel = recyclerView.getHeight() - thumbHeight;
        float fraction = travel <= 0 ? 0 : thumbTop / travel;
        return Math.round(fraction * (adapter.getItemCount() - 1));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(shown || dragging) || !scrollable()) {
            return;
        }
        float right = parent.getWidth();
        if (!dragging) {
            // While dragging, thumbTop keeps the value dragTo gave it.
            thumbTop = thumbTopForScroll();
        }
        // The track runs the full height, centred under the thumb.
        float trackCenter = right - thumbWidth / 2;
        c.drawRect(trackCenter - trackWidth / 2, 0, trackCenter + trackWidth / 2, parent.getHeight(), trackPaint);
        rect.set(right - thumbWidth, thumbTop, right, thumbTop + thumbHeight);
        c.drawRoundRect(rect, thumbWidth / 2, thumbWidth / 2, thumbPaint);
        // The bubble appears only during a drag, and only if the adapter provides text.
        if (dragging && bubbleVisible && parent.getAdapter() instanceof SectionTextProvider) {
            int position = thumbPosition();
            CharSequence text = position < 0 ? null : ((SectionTextProvider) parent.getAdapter()).getBubbleText(position);
            if (text != null && text.length() > 0) {
                // The bubble's right edge sits one margin to the left of the thumb.
                drawBubble(c, text.toString(), right - thumbWidth - margin);
            }
        }
    }

    private void drawBubble(Canvas c, String text, float right) {
        // The width is the text plus three margins. Since the text starts 1.5 margins in, each
        // side gets 1.5 margins of padding.
        float width = textPaint.measureText(text) + 2 * margin + margin;
        // Centred vertically on the thumb, but never above the top of the view.
        float top = Math.max(0, thumbTop + thumbHeight / 2 - bubbleHeight / 2);
        rect.set(right - width, top, right, top + bubbleHeight);
        c.drawRoundRect(rect, bubbleHeight / 2, bubbleHeight / 2, bubblePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent centres the glyphs on the
        // rect's middle.
        float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
        c.drawText(text, rect.left + 1.5f * margin, baseline, textPaint);
    }

    private boolean onThumb(MotionEvent e) {
        // Only a visible thumb can be grabbed, and only within touchWidth of the right edge.
        if (!shown || !scrollable() || e.getX() < recyclerView.getWidth() - touchWidth) {
            return false;
        }
        // Hit-tested against the scroll-derived thumb position, with one margin of slack above and
        // below.
        float top = thumbTopForScroll();
        return e.getY() >= top - margin && e.getY() <= top + thumbHeight + margin;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true sends the rest of the gesture to onTouchEvent, and the list stops
        // handling it as a normal scroll.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && onThumb(e)) {
            dragging = true;
            recyclerView.removeCallbacks(hide);
            // Keeps parent views from taking over the drag.
            rv.getParent().requestDisallowInterceptTouchEvent(true);
            if (listener != null) {
                listener.onFastScrollStart(this);
            }
            // The list jumps to the press position immediately, before any move.
            dragTo(e.getY());
            return true;
        }
        // Keeps claiming the remaining events of an ongoing drag.
        return dragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!dragging) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo(e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onFastScrollStop(this);
                }
                // With dragging now false, show() posts the hide, so the thumb fades after the
                // delay.
                show();
                break;
            default:
                break;
        }
    }

    /** Moves the thumb under the finger and the list to the matching position. */
    private void dragTo(float y) {
        // Centres the thumb on the finger and clamps it to the travel. For example, y = 10 gives
        // max(0, 10 − 72) = 0 with a 144-pixel thumb.
        thumbTop = Math.max(0, Math.min(y - thumbHeight / 2, recyclerView.getHeight() - thumbHeight));
        int position = thumbPosition();
        if (position >= 0) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            // With a LinearLayoutManager, the item is placed at the top of the view; other
            // managers only scroll it into view.
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
        recyclerView.invalidate();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
