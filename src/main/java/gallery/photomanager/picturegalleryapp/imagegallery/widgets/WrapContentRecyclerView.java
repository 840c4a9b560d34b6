package gallery.photomanager.picturegalleryapp.imagegallery.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;

/**
 * RecyclerView for short lists whose layout pass logs and swallows the IndexOutOfBoundsException
 * of data changed without a matching notify, as WrapContentGridLayoutManager does for grids.
 */
public class WrapContentRecyclerView extends RecyclerView {

    public WrapContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (IndexOutOfBoundsException e) {
            Logger.log("meet a IOOBE in RecyclerView: " + e);
        }
    }
}
