package gallery.photomanager.picturegalleryapp.imagegallery.view;

// TEMP placeholder on the integration branch only (view/ChooseFolderDialog comes with the album tabs): removed when the real class compiles.

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import java.util.List;

public class ChooseFolderDialog extends BottomPopupView {
    private OnBucketSelectedListener listener;

    public ChooseFolderDialog(Context context, List<ImageBucket> buckets, OnBucketSelectedListener listener, boolean isMultiSelect) {
        super(context);
        this.listener = listener;
    }

    public interface OnBucketSelectedListener {
        void onBucketSelected(ImageBucket folder, ChooseFolderDialog dialog);

        void onCancel();
    }
}
