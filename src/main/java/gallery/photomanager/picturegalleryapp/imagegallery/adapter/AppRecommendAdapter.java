/*
 * Binds each recommended-app entry to the item_app_recommend row, showing its name, package, size
 * with an "M" suffix and description, and drawing its icon from a URL or a bundled resource.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.AppRecommend;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;

public class AppRecommendAdapter extends BaseQuickAdapter<AppRecommend, BaseViewHolder> {

    Activity activity;
    private boolean darkMode = AppUtils.isDarkTheme();

    public AppRecommendAdapter() {
        super(R.layout.item_app_recommend, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppRecommend item) {
        helper.setText(R.id.name_tv, item.getAppName());
        helper.setText(R.id.package_name_tv, item.getPackageName());
        helper.setText(R.id.size_tv, item.getDownloadSize() + "M");
        helper.setText(R.id.description_tv, item.getDescription());
        // A non-empty icon URL wins and is loaded by Glide. The resource id is used only when
        // there is no URL and the id is non-zero. With neither, the recycled ImageView keeps
        // whatever icon it showed last.
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            Glide.with(mContext).load(item.getIconUrl())
                    .placeholder(darkMode?R.color.image_place_holder_dark:R.color.image_place_holder)
                    .into((ImageView) helper.getView(R.id.icon_iv));
        } else if (item.getIconId() != 0) {
            helper.setImageResource(R.id.icon_iv, item.getIconId());
        }
    }
}
