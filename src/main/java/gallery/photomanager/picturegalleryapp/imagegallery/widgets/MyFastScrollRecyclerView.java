package gallery.photomanager.picturegalleryapp.imagegallery.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with a {@link MyFastScroller}: a thumb to drag through long lists, with a bubble
 * showing the text of an adapter that implements {@link MyFastScroller.SectionTextProvider}.
 */
public class MyFastScrollRecyclerView extends RecyclerView {

    private final MyFastScroller fastScroller;

    public MyFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public MyFastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);
    }

    public MyFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fastScroller = new MyFastScroller(this);
    }

    /** Colour of the bubble and the thumb. */
    public void setBubbleColor(int color) {
        fastScroller.setBubbleColor(color);
    }

    public void setTrackColor(int color) {
        fastScroller.setTrackColor(color);
    }

    /** False keeps the thumb but never shows the section bubble. */
    public void setBubbleVisible(boolean visible) {
        fastScroller.setBubbleVisible(visible);
    }

    public void setFastScrollListener(MyFastScroller.FastScrollListener listener) {
        fastScroller.setFastScrollListener(listener);
    }
}
