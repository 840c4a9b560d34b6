/*
 * Lists excluded folders, one row per ExcludedFolder showing its path, with a delete icon whose
 * taps go to the adapter's item-child click listener rather than being handled here.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;

import java.util.List;

public class ExcludedFoldersAdapter extends BaseQuickAdapter<ExcludedFolder, BaseViewHolder> {

    public ExcludedFoldersAdapter(List<ExcludedFolder> data) {
        super(R.layout.item_excluded_foders, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExcludedFolder item) {
        helper.setText(R.id.path_tv, item.getPath());
        // Registering this view id is what routes delete taps, with the row position, to the child
        // click listener.
        helper.addOnClickListener(R.id.delete_iv);
    }
}
