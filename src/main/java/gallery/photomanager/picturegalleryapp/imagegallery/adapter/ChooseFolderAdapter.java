/*
 * Binds folder buckets into album rows for a folder picker: each row shows name, item count and
 * path, plus a rounded, center-cropped thumbnail loaded by Glide. The constructor reads the theme,
 * preview-cache preference, stored custom covers and platform level once. convert uses those
 * values for every row, and getCoverPath picks the thumbnail from a matching custom cover or the
 * bucket's first entry. On Android 11 and later, rows for the storage root and Download folder are
 * dimmed to half opacity.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils;
import unnamed.StorageFileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.DimenUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import java.util.List;

import unnamed.GalleryDatabase;
import unnamed.StorageFileUtils;

public class ChooseFolderAdapter extends BaseQuickAdapter<ImageBucket, BaseViewHolder> {
    private final boolean darkMode;
    private final boolean videoFolders;
    private final String favoritesName;
    /**
     * Read from the "cache_previews" preference, defaulting to true; false makes every thumbnail
     * load bypass Glide's memory and disk caches.
     */
    private boolean cachePreviews;
    private Context context;
    /**
     * Loaded once from GalleryDatabase at construction; getCoverPath scans it only to decide
     * whether a custom cover exists for a bucket's key.
     */
    private List<ImageCover> covers;
    /**
     * True on API 30 (Android R) and above; only then are root and Download rows dimmed.
     */
    private boolean scopedStorage;

    public ChooseFolderAdapter(Context context, List<ImageBucket> data, boolean videoFolders) {
        super(R.layout.item_choose_album_folder, data);
        this.context = context;
        darkMode = AppUtils.isDarkTheme();
        cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
        covers = GalleryDatabase.getInstance().getImageCovers();
        favoritesName = App.getInstance().getString(R.string.favorites);
        this.videoFolders = videoFolders;
        this.scopedStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBucket item) {
        helper.setText(R.id.folder_name_tv, item.bucketName);
        // The count is appended to "" so the string overload of setText is used, not the one that
        // treats an int as a string resource id.
        helper.setText(R.id.file_count_tv, item.count + "");
        helper.setText(R.id.folder_path_tv, item.folderPath);

        // Buckets with no usable first entry get text and a placeholder only, because getCoverPath
        // reads bucketList.get(0) without a check.
        if (item.bucketList.size() == 0 || item.bucketList.get(0) == null) {
            // Cancels any pending Glide load on this recycled view so an earlier row's thumbnail
            // cannot land over the placeholder.
            Glide.with(context).clear((ImageView) helper.getView(R.id.album_iv));
            helper.setImageResource(R.id.album_iv, darkMode ? R.color.image_place_holder_dark : R.color.image_place_holder);
            helper.setVisible(R.id.sd_card_iv, false);
            // Same dimming rule as the main path below, repeated here because this branch returns
            // early.
            helper.setAlpha(R.id.background, scopedStorage && ("/".equals(item.relativeFolderPath)
                    || "Download/".equals(item.relativeFolderPath)) ? 0.5f : 1.0f);
            return;
        }


        String coverPath = getCoverPath(item);
        if (!TextUtils.isEmpty(coverPath)) {
            // Both branches apply the same placeholder and 4dp rounded center crop; they differ
            // only in caching.
            if (cachePreviews) {
                Glide.with(context)
                        .load(coverPath)
                        .placeholder(darkMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DimenUtils.dpToPx(4.0f))))
                        .into((ImageView) helper.getView(R.id.album_iv));
            } else {
                // With caching off, each bind decodes the file again from its path, so a replaced
                // cover image is shown instead of a cached copy.
                Glide.with(context)
                        .load(coverPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(darkMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DimenUtils.dpToPx(4.0f))))
                        .into((ImageView) helper.getView(R.id.album_iv));
            }
        }

        // Evaluated even when coverPath is empty; the badge follows whatever
        // StorageFileUtils.isSdCardFile reports for that value.
        helper.setVisible(R.id.sd_card_iv, StorageFileUtils.isSdCardFile(coverPath));

        if (scopedStorage && item.relativeFolderPath != null) {
            if (item.relativeFolderPath.equals("/")
                    || item.relativeFolderPath.equals("Download/")) {
                helper.setAlpha(R.id.background, 0.5f);
            } else {
                helper.setAlpha(R.id.background, 1.0f);
            }
        }
    }

    /**
     * A custom cover stored in GalleryDatabase wins; otherwise the bucket's first item is used.
     * The key is the folder path, or the favorites name for the Favorites bucket, with "_video"
     * appended for video lists, e.g. "/DCIM/Camera_video".
     */
    private String getCoverPath(ImageBucket item) {
        // This first pass only decides whether any stored key matches. The Favorites bucket is
        // matched by its name rather than its folder path, and a null folderPath never matches.
        boolean hasCover = false;
        if (covers.size() > 0) {
            for (ImageCover cover : covers) {
                if (favoritesName.equals(item.bucketName)) {
                    if (videoFolders) {
                        if ((favoritesName + "_video").equals(cover.getFolderPath())) {
                            hasCover = true;
                            break;
                        }
                    } else {
                        if (favoritesName.equals(cover.getFolderPath())) {
                            hasCover = true;
                            break;
                        }
                    }
                } else {
                    if (videoFolders) {
                        if (item.folderPath != null && (item.folderPath + "_video").equals(cover.getFolderPath())) {
                            hasCover = true;
                            break;
                        }
                    } else {
                        if (item.folderPath != null && item.folderPath.equals(cover.getFolderPath())) {
                            hasCover = true;
                            break;
                        }
                    }

                }
            }
        }

        String coverPath = null;
        if (hasCover) {
            ImageCover cover;
            if (favoritesName.equals(item.bucketName)) {

                // The cover is fetched again from the database by the same key, so a row removed
                // since the constructor's read yields null and falls through to the default.
                cover = GalleryDatabase.getInstance().getImageCoverByPath(videoFolders ? favoritesName + "_video" : favoritesName);

            } else {

                cover = GalleryDatabase.getInstance().getImageCoverByPath(videoFolders ? item.folderPath + "_video" : item.folderPath);

            }
            if (cover != null)
                coverPath = cover.getImagePath();
        } else {
            // Index 0 exists and is non-null here because convert returns early otherwise.
            coverPath = item.bucketList.get(0).getImagePath();
        }
        // Handles a matched cover whose image path is null or empty: for example, hasCover is true
        // but getImagePath returns "", so the first item's path is used instead.
        coverPath = TextUtils.isEmpty(coverPath) ? item.bucketList.get(0).getImagePath() : coverPath;
        return coverPath;
    }


}
