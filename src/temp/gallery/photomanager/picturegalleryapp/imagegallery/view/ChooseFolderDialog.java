// TEMP placeholder (VideoPlayerActivity compiles against it; another area brings view/ChooseFolderDialog in).
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;

import java.util.List;

public class ChooseFolderDialog extends BottomPopupView {
    public ChooseFolderDialog(Context context, List<ImageBucket> buckets, OnBucketSelectedListener listener, boolean isMultiSelect) {
        super(context);
    }

    public interface OnBucketSelectedListener {
        void onBucketSelected(ImageBucket bucket, ChooseFolderDialog dialog);

        void onCancel();
    }
}
