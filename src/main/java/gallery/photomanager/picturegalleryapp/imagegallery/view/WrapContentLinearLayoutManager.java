package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.Logger;

/**
 * LinearLayoutManager that logs and swallows the IndexOutOfBoundsException RecyclerView throws when
 * the adapter's data changed without a matching notify, as {@link WrapContentGridLayoutManager} does.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.log("meet a IOOBE in RecyclerView: " + e);
        }
    }
}
