/*
 * Binds photo or video albums (ImageBucket objects) into a RecyclerView through
 * BaseMultiItemQuickAdapter. Each album is shown either as a grid cell with a rounded cover or as
 * a list row with a plain cover and a menu button. On the first bind of a bucket, convert sorts
 * its items by that bucket's stored sort preferences, so the first item becomes the default cover;
 * getBucketCoverPath then prefers a stored custom cover. Cover binding checks a per-folder lock
 * preference, loads the image with Glide, and toggles SD-card, excluded and pinned badges from
 * lists read from GalleryDatabase. Those lists, the SD-card path and the caching flag change only
 * when the matching reload method is called, and the static sort order written during sorting is
 * read by the comparator inner classes while the sort runs.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.PinFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import unnamed.ColorRes2;
import unnamed.DisplayUtils;
import unnamed.DrawableRes;
import unnamed.GalleryDatabase;
import unnamed.ImageNameComparator;
import unnamed.LayoutIds;
import unnamed.Logger;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import unnamed.StorageFileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils;
import unnamed.StringIds;
import unnamed.ViewIds;

/**
 * Each item's view type picks both the layout registered in the constructor and the binding path
 * taken in convert.
 */
public class GalleryAlbumAdapter
extends BaseMultiItemQuickAdapter<ImageBucket, BaseViewHolder> {
    /**
     * Removable-storage root used by isSdCardFile; read at construction and read again only by
     * reloadSdCardPath or clearAndReload.
     */
    private String sdCardPath;
    /**
     * Holds the result of AppUtils.isDarkTheme() taken at construction; every Glide request uses
     * it to choose the dark or the light placeholder colour.
     */
    private final boolean isFavoriteEnabled;
    /**
     * Localized favourites album name. A bucket with this name uses the fixed lock key and the
     * favourites cover keys, and never shows the excluded or pin badges (nor the SD-card badge in
     * grid mode).
     */
    private final String favoritesName;
    /**
     * Bucket ids whose items have already been sorted. convert sorts a bucket only when its id is
     * absent here, and setNewData and clearAndReload empty the list so the next bind sorts again.
     */
    private List selectedBucketIds = new ArrayList();
    /**
     * When false, cover requests bypass both Glide's memory cache and its disk cache, so every
     * bind decodes the file again.
     */
    private boolean cachePreviews;
    private int itemHeight;
    /**
     * Grid cover height in pixels, set by updateAlbumSize from the column-count preference; 0
     * means bindRoundedCoverImage keeps the layout's own height.
     */
    private int albumSize;
    /**
     * Pinned folders. A bucket shows the pin badge only when its cover's parent directory equals
     * one of these paths exactly.
     */
    private List pinFolders;
    /**
     * Excluded folders. A bucket shows the excluded badge when its cover path contains one of
     * these paths as a substring.
     */
    private List excludedFolders;
    /**
     * Stored custom covers, scanned by getBucketCoverPath to decide whether a bucket has one.
     */
    private List coverList;
    /**
     * The four comparators are created lazily in sortBucketItems and reused for every bucket
     * afterwards.
     */
    private ImageNameComparator imageNameComparator;
    private SizeComparator sizeSortComparator;
    private DateModifiedComparator dateModifiedSortComparator;
    private DateTakenComparator dateTakenSortComparator;
    private final boolean isVideo;
    /**
     * Static, so it is shared by every adapter instance. sortBucketItems writes it before each
     * sort and the comparators read it through getSortOrder during the sort; 1 means largest or
     * newest first.
     */
    private static int sortOrder;

    /**
     * Registers view types 0 and 3 to the grid layout and type 1 to the list layout. It then reads
     * the SD-card path, the excluded, pin and cover lists, the favourites name and the caching
     * preference once, and computes albumSize for the current orientation.
     */
    public GalleryAlbumAdapter(List list, boolean isVideo) {
        super(list);
        this.addItemType(0, LayoutIds.albumGridLayout);
        this.addItemType(1, LayoutIds.albumListLayout);
        this.addItemType(3, LayoutIds.albumGridLayout);
        this.isFavoriteEnabled = AppUtils.isDarkTheme();
        this.isVideo = isVideo;
        this.sdCardPath = StorageUtils.getSdCardPath();
        this.excludedFolders = GalleryDatabase.getInstance().getExcludedFolders();
        this.pinFolders = GalleryDatabase.getInstance().getPinFolders();
        this.coverList = GalleryDatabase.getInstance().getImageCovers();
        App app = App.getInstance();
        this.favoritesName = app.getString(StringIds.favorites);
        this.cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
        this.updateAlbumSize();
    }

    /**
     * List-row title: the name goes in the title view and the count in its own view. A null or
     * empty name sets empty text so a recycled row never keeps an old title.
     */
    private void bindTitle(BaseViewHolder baseViewHolder, ImageBucket imageBucket) {
        int n = imageBucket.count;
        String string = imageBucket.bucketName;
        if (!TextUtils.isEmpty(string)) {
            baseViewHolder.setText(ViewIds.titleView, string);
        } else {
            baseViewHolder.setText(ViewIds.titleView, (CharSequence)"");
        }
        String string2 = String.valueOf(n);
        baseViewHolder.setText(ViewIds.countView, (CharSequence)string2);
    }

    /**
     * Grid title with the count folded in. For example, name "Camera" with count 42 gives "Camera
     * (42)", and an empty name gives "(42)".
     */
    private void bindTitleWithCount(BaseViewHolder baseViewHolder, ImageBucket imageBucket) {
        int n = imageBucket.count;
        String string = imageBucket.bucketName;
        if (!TextUtils.isEmpty(string)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(string);
            stringBuilder.append(" (");
            stringBuilder.append(n);
            stringBuilder.append(")");
            baseViewHolder.setText(ViewIds.titleView, (CharSequence)stringBuilder.toString());
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("(");
            stringBuilder.append(n);
            stringBuilder.append(")");
            baseViewHolder.setText(ViewIds.titleView, (CharSequence)stringBuilder.toString());
        }
    }

    /**
     * Binds the list-row cover. The path comes from getBucketCoverPath; a locked album shows the
     * lock icon and loads nothing. After the image step, the SD-card, excluded and pin badges are
     * set from the same path.
     */
    private void bindCoverImage(BaseViewHolder baseViewHolder, ImageBucket imageBucket) {
        // Both the cover lookup and its fallback read bucketList.get(0), so a null first item
        // stops here; convert has already skipped empty lists.
        if (imageBucket.bucketList.get(0) == null) return;
        String string = this.getBucketCoverPath(imageBucket);
        // With an empty path no image is requested, but the badge code after this block still
        // runs, so recycled rows get their badges reset.
        if (!TextUtils.isEmpty(string)) {
            try {
                // The lock preference key is "lock_" plus the cover's parent directory, so
                // "/a/b/c.jpg" gives "lock_/a/b". The favourites album uses the fixed key
                // "lock_favorites" instead.
                String string2 = new File(string).getParentFile().getAbsolutePath();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("lock_");
                stringBuilder.append(string2);
                String string3 = stringBuilder.toString();
                boolean bl = this.favoritesName.equals(imageBucket.bucketName);
                // A key that was never stored reads as false, so albums start unlocked.
                boolean bl2 = SharedPrefUtils.getBoolean2(bl ? "lock_favorites" : string3, false);
                // Both visibilities are set on every path because views are recycled between
                // albums.
                if (bl2) {
                    baseViewHolder.setVisible(ViewIds.lockIcon, true);
                    baseViewHolder.setVisible(ViewIds.coverView, false);
                } else {
                    baseViewHolder.setVisible(ViewIds.lockIcon, false);
                    baseViewHolder.setVisible(ViewIds.coverView, true);
                    // Paths ending in ".gif" load through asGif so the cover animates; any other
                    // path loads as a plain image. The match is case-sensitive, so ".GIF" takes
                    // the plain branch.
                    if (string.endsWith(".gif")) {
                        if (this.cachePreviews) {
                            ((RequestBuilder) Glide.with(this.mContext)
                                    .asGif().load(string)
                                    .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                    .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                        } else {
                            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                    .asGif().load(string)
                                    .skipMemoryCache(true))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                    .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                        }
                    } else if (this.cachePreviews) {
                        ((RequestBuilder) Glide.with(this.mContext)
                                .load(string)
                                .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                    } else {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                .load(string).skipMemoryCache(true))
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                    }
                }
            }
            catch (Exception exception) {
                // If anything in the lock check throws (for example getParentFile returning null
                // for a path with no parent), the cover is shown unlocked and loaded with the same
                // gif and caching rules as above.
                baseViewHolder.setVisible(ViewIds.lockIcon, false);
                baseViewHolder.setVisible(ViewIds.coverView, true);
                if (string.endsWith(".gif")) {
                    if (this.cachePreviews) {
                        ((RequestBuilder) Glide.with(this.mContext)
                                .asGif().load(string)
                                .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                    } else {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                .asGif().load(string).skipMemoryCache(true))
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                    }
                } else if (this.cachePreviews) {
                    ((RequestBuilder) Glide.with(this.mContext)
                            .load(string)
                            .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                            .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                } else {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                            .load(string).skipMemoryCache(true))
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                            .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                }
            }
        }
        // Shown when the cover path contains the SD-card root; unlike the grid variant, the
        // favourites album is not exempt here.
        boolean bl = this.isSdCardFile(string);
        baseViewHolder.setVisible(ViewIds.sdCardBadge, bl);
        baseViewHolder.setVisible(ViewIds.sdCardIcon, bl);
        this.bindExcludedAndPinState(baseViewHolder, imageBucket, string);
    }

    /**
     * Grid variant of bindCoverImage with the same lock, gif and caching logic. The image is also
     * center-cropped and given 8 dp rounded corners, and the cover and lock views are first
     * resized to albumSize.
     */
    private void bindRoundedCoverImage(BaseViewHolder baseViewHolder, ImageBucket imageBucket) {
        if (imageBucket.bucketList.get(0) == null) return;
        String string = this.getBucketCoverPath(imageBucket);
        // A zero albumSize, from a column count updateAlbumSize does not handle, leaves both
        // heights as they already are.
        if (this.albumSize != 0) {
            baseViewHolder.getView(ViewIds.coverView).getLayoutParams().height = this.albumSize;
            baseViewHolder.getView(ViewIds.lockIcon).getLayoutParams().height = this.albumSize;
        }
        if (!TextUtils.isEmpty(string)) {
            try {
                // Same lock key rule as the list variant: "lock_favorites" for favourites,
                // otherwise "lock_" plus the cover's parent directory.
                String string2 = new File(string).getParentFile().getAbsolutePath();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("lock_");
                stringBuilder.append(string2);
                String string3 = stringBuilder.toString();
                boolean bl = this.favoritesName.equals(imageBucket.bucketName);
                boolean bl2 = SharedPrefUtils.getBoolean2(bl ? "lock_favorites" : string3, false);
                if (bl2) {
                    baseViewHolder.setVisible(ViewIds.lockIcon, true);
                    baseViewHolder.setVisible(ViewIds.coverView, false);
                } else {
                    baseViewHolder.setVisible(ViewIds.lockIcon, false);
                    baseViewHolder.setVisible(ViewIds.coverView, true);
                    // CenterCrop runs before RoundedCorners inside the MultiTransformation, so the
                    // corners are cut from the cropped square rather than the full image.
                    if (string.endsWith(".gif")) {
                        if (this.cachePreviews) {
                            ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                    .asGif().load(string)
                                    .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8.0F)))))
                                    .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                        } else {
                            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                    .asGif().load(string)
                                    .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)).skipMemoryCache(true))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8.0F)))))
                                    .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                        }
                    } else if (this.cachePreviews) {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                .load(string)
                                .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8.0F)))))
                                .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                    } else {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                .load(string)
                                .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)).skipMemoryCache(true))
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8.0F)))))
                                .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                    }
                }
            }
            catch (Exception exception) {
                // Fallback when the lock check throws: the cover is shown unlocked and loaded with
                // the same rounded transformation and caching choice.
                baseViewHolder.setVisible(ViewIds.lockIcon, false);
                baseViewHolder.setVisible(ViewIds.coverView, true);
                if (string.endsWith(".gif")) {
                    if (this.cachePreviews) {
                        ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                .asGif().load(string)
                                .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8.0F)))))
                                .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                    } else {
                        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                                .asGif().load(string)
                                .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)).skipMemoryCache(true))
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8.0F)))))
                                .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                    }
                } else if (this.cachePreviews) {
                    ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                            .load(string)
                            .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight))
                            .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8.0F)))))
                            .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                } else {
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.mContext)
                            .load(string)
                            .placeholder(this.isFavoriteEnabled ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)).skipMemoryCache(true))
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(8.0F)))))
                            .into((ImageView) baseViewHolder.getView(ViewIds.coverView));
                }
            }
        }
        // In grid mode the favourites album never shows the SD-card badge, even when its cover is
        // on the SD card.
        boolean bl = this.isSdCardFile(string) && !this.favoritesName.equals(imageBucket.bucketName);
        baseViewHolder.setVisible(ViewIds.sdCardBadge, bl);
        baseViewHolder.setVisible(ViewIds.sdCardIcon, bl);
        this.bindExcludedAndPinState(baseViewHolder, imageBucket, string);
    }

    /**
     * Sets the excluded and pin badges from the cover path. Both pairs are written as shown or
     * hidden on every call, so a recycled view never keeps another album's badges.
     */
    private void bindExcludedAndPinState(BaseViewHolder baseViewHolder, ImageBucket imageBucket, String string) {
        boolean bl = false;
        if (this.excludedFolders.size() > 0) {
            Iterator iterator = this.excludedFolders.iterator();
            while (iterator.hasNext()) {
                ExcludedFolder excludedFolder = (ExcludedFolder)iterator.next();
                // This is a substring match, so an excluded folder "/x/DCIM" also marks covers in
                // "/x/DCIM/Sub". An empty cover path or the favourites album never matches.
                if (!TextUtils.isEmpty((CharSequence)string) && string.contains(excludedFolder.getPath()) && !this.favoritesName.equals(imageBucket.bucketName)) {
                    bl = true;
                    break;
                }
            }
        }
        baseViewHolder.setVisible(ViewIds.excludedBadge, bl);
        baseViewHolder.setVisible(ViewIds.excludedIcon, bl);
        if (this.pinFolders.size() > 0) {
            // The pin match is exact on the cover's parent directory, so pinning a folder does not
            // mark its subfolders.
            for (PinFolder pinFolder : (List<PinFolder>)this.pinFolders) {
                if (!TextUtils.isEmpty((CharSequence)string)) {
                    String string2 = new File(string).getParent();
                    if (string2 != null && string2.equals(pinFolder.getPath())) {
                        // A favourites album whose cover sits in a pinned folder breaks out of the
                        // loop and reaches the code that hides the pin badge.
                        if (!this.favoritesName.equals(imageBucket.bucketName)) {
                            baseViewHolder.setVisible(ViewIds.pinBadge, true);
                            baseViewHolder.setVisible(ViewIds.pinIcon, true);
                            return;
                        }
                        break;
                    }
                }
            }
        }
        // Reached when the pin list is empty, when nothing matched, or for favourites.
        baseViewHolder.setVisible(ViewIds.pinBadge, false);
        baseViewHolder.setVisible(ViewIds.pinIcon, false);
    }

    /**
     * Returns true only when the path and the SD-card root are both non-empty and the path
     * contains the root as a substring; for example, root "/storage/X" matches
     * "/storage/X/DCIM/a.jpg".
     */
    private boolean isSdCardFile(String string) {
        if (!(TextUtils.isEmpty((CharSequence)string) || TextUtils.isEmpty((CharSequence)this.sdCardPath) || !string.contains(this.sdCardPath))) {
            Logger.log("files is sd card files!");
            return true;
        }
        return false;
    }

    /**
     * Sorts a bucket's items in place using that bucket's own preferences. The key suffix is the
     * bucket id (or the name when the id is empty) plus "_video" or "_photo"; id "123" in video
     * mode gives "sort_type_detail_123_video". When a per-bucket key is absent, the global
     * "sort_type_detail" (default 0) and "sort_order_detail" (default 1) apply.
     */
    private void sortBucketItems(ImageBucket imageBucket) {
        String string2 = imageBucket.bucketName;
        String string3 = TextUtils.isEmpty((CharSequence)imageBucket.bucketId) ? string2 : imageBucket.bucketId;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(string3);
        stringBuilder.append(this.isVideo ? "_video" : "_photo");
        String string4 = stringBuilder.toString();
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("sort_type_detail_");
        stringBuilder2.append(string4);
        int sortType = SharedPrefUtils.getInt2(stringBuilder2.toString(), SharedPrefUtils.getInt2("sort_type_detail", 0));
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append("sort_order_detail_");
        stringBuilder3.append(string4);
        // Kept in the static field because the comparators read it while Collections.sort runs, so
        // it must be written before the sort below.
        sortOrder = SharedPrefUtils.getInt2(stringBuilder3.toString(), SharedPrefUtils.getInt2("sort_order_detail", 1));
        if (this.imageNameComparator == null) {
            this.imageNameComparator = new ImageNameComparator();
        }
        // The name comparator is given the direction here, while the size and date comparators
        // read sortOrder on each comparison.
        this.imageNameComparator.setSortDirection(sortOrder);
        if (this.sizeSortComparator == null) {
            this.sizeSortComparator = new SizeComparator();
        }
        if (this.dateModifiedSortComparator == null) {
            this.dateModifiedSortComparator = new DateModifiedComparator();
        }
        if (this.dateTakenSortComparator == null) {
            this.dateTakenSortComparator = new DateTakenComparator();
        }
        // Type 0 falls out of the switch into the date-modified sort, 1 sorts by name, 2 by size
        // and 3 by date taken. Any other value returns early and leaves the list in its current
        // order.
        switch (sortType) {
            default: {
                return;
            }
            case 3: {
                Collections.sort(imageBucket.bucketList, this.dateTakenSortComparator);
                return;
            }
            case 2: {
                Collections.sort(imageBucket.bucketList, this.sizeSortComparator);
                return;
            }
            case 1: {
                Collections.sort(imageBucket.bucketList, this.imageNameComparator);
                return;
            }
            case 0: 
        }
        Collections.sort(imageBucket.bucketList, this.dateModifiedSortComparator);
    }

    /**
     * Returns the cover path. A stored cover is keyed by the favourites name for the favourites
     * album, or by the bucket's folderPath otherwise, with "_video" appended in video mode; folder
     * "/a/b" in video mode uses "/a/b_video". Without a match, the current first item is used,
     * which after convert's sort is the first item in the album's sort order.
     */
    private String getBucketCoverPath(ImageBucket imageBucket) {
        // true when a custom cover has been stored for this bucket
        boolean bl = false;
        if (this.coverList.size() > 0) {
            for (ImageCover imageCover : (List<ImageCover>)this.coverList) {
                if (this.favoritesName.equals(imageBucket.bucketName)) {
                    if (this.isVideo ? (this.favoritesName + "_video").equals(imageCover.getFolderPath()) : this.favoritesName.equals(imageCover.getFolderPath())) {
                        bl = true;
                        break;
                    }
                } else if (this.isVideo) {
                    // A null folderPath never matches, so such buckets always use their first
                    // item.
                    if (imageBucket.folderPath != null && (imageBucket.folderPath + "_video").equals(imageCover.getFolderPath())) {
                        bl = true;
                        break;
                    }
                } else {
                    String folderPath = imageBucket.folderPath;
                    if (folderPath != null && folderPath.equals(imageCover.getFolderPath())) {
                        bl = true;
                        break;
                    }
                }
            }
        }
        String string;
        if (bl) {
            // The matched list entry only shows that a cover exists; its path is then read through
            // getImageCoverByPath with the same key, and a null record falls through to the
            // first-item fallback.
            ImageCover imageCover = this.favoritesName.equals(imageBucket.bucketName) ? GalleryDatabase.getInstance().getImageCoverByPath(this.isVideo ? this.favoritesName + "_video" : this.favoritesName) : GalleryDatabase.getInstance().getImageCoverByPath(this.isVideo ? imageBucket.folderPath + "_video" : imageBucket.folderPath);
            string = imageCover != null ? imageCover.getImagePath() : null;
        } else {
            string = imageBucket.bucketList.get(0).getImagePath();
        }
        // Also catches a stored cover whose image path is empty.
        if (TextUtils.isEmpty((CharSequence)string)) {
            return imageBucket.bucketList.get(0).getImagePath();
        }
        return string;
    }

    /**
     * Static accessor for the comparator inner classes; it returns the order written last by any
     * adapter instance.
     */
    static int getSortOrder() {
        return sortOrder;
    }

    public void setItemHeight(int n) {
        this.itemHeight = n;
    }

    /**
     * isSdCardFile keeps using the stored root until this is called.
     */
    public void reloadSdCardPath() {
        this.sdCardPath = StorageUtils.getSdCardPath();
    }

    /**
     * Replaces the pin list; rows bound earlier keep their badges until they are bound again.
     */
    public void reloadPinFolders() {
        this.pinFolders = GalleryDatabase.getInstance().getPinFolders();
    }

    /**
     * Replaces the cover list; covers already shown change only when their rows are bound again.
     */
    public void reloadImageCovers() {
        this.coverList = GalleryDatabase.getInstance().getImageCovers();
    }

    /**
     * Replaces the excluded list used by bindExcludedAndPinState on later binds.
     */
    public void reloadExcludedFolders() {
        this.excludedFolders = GalleryDatabase.getInstance().getExcludedFolders();
    }

    /**
     * Re-reads the caching preference; only Glide requests made after this call use the new value.
     */
    public void reloadCachePreviews() {
        this.cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
    }

    /**
     * Forgets which buckets were sorted, so each one is sorted again with current preferences on
     * its next bind, and re-reads the SD-card path. It does not refresh any views itself.
     */
    public void clearAndReload() {
        this.selectedBucketIds.clear();
        this.reloadSdCardPath();
    }

    /**
     * Turns the album column-count preference into a cover height in pixels: dp × density + 0.5,
     * truncated, which rounds to the nearest pixel. For example, a portrait count of 3 at density
     * 2.75 gives 115 × 2.75 + 0.5 = 316.75, so 316 px.
     */
    public void updateAlbumSize() {
        float f = App.getInstance().getResources().getDisplayMetrics().density;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE. Landscape reads its own
        // preference key, and every landscape size is twice the portrait size for the same count.
        if (App.getInstance().getResources().getConfiguration().orientation == 2) {
            switch (SharedPrefUtils.getInt2("view_mode_column_count_album_landscape", 2)) {
                case 1: {
                    this.albumSize = (int)(f * 560.0f + 0.5f);
                    return;
                }
                case 2: {
                    this.albumSize = (int)(f * 320.0f + 0.5f);
                    return;
                }
                case 3: {
                    this.albumSize = (int)(f * 230.0f + 0.5f);
                    return;
                }
                case 4: {
                    this.albumSize = (int)(f * 170.0f + 0.5f);
                    return;
                }
                case 5: {
                    this.albumSize = (int)(f * 140.0f + 0.5f);
                    return;
                }
                case 6: {
                    this.albumSize = (int)(f * 120.0f + 0.5f);
                    return;
                }
                case 7: 
                case 8: 
                case 9: 
                case 10: {
                    this.albumSize = (int)(f * 100.0f + 0.5f);
                    return;
                }
                // Counts outside 1 to 10 set 0, which leaves grid cover heights as the layout
                // defines them.
                default: {
                    this.albumSize = 0;
                    return;
                }
            }
        }
        // Portrait has no case for 2, so the default count of 2 yields 0 and the layout's own
        // height is kept.
        switch (SharedPrefUtils.getInt2("view_mode_column_count_album", 2)) {
            case 1: {
                this.albumSize = (int)(f * 280.0f + 0.5f);
                return;
            }
            case 3: {
                this.albumSize = (int)(f * 115.0f + 0.5f);
                return;
            }
            case 4: {
                this.albumSize = (int)(f * 85.0f + 0.5f);
                return;
            }
            case 5: {
                this.albumSize = (int)(f * 70.0f + 0.5f);
                return;
            }
            case 6: {
                this.albumSize = (int)(f * 60.0f + 0.5f);
                return;
            }
            case 7: 
            case 8: 
            case 9: 
            case 10: {
                this.albumSize = (int)(f * 50.0f + 0.5f);
                return;
            }
            default: {
                this.albumSize = 0;
                return;
            }
        }
    }

    /**
     * Binds one album. Null or empty buckets return without touching the views. Otherwise the
     * bucket is sorted on its first bind, so the default cover is the first item in sort order,
     * and the view type then picks grid or list binding.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageBucket imageBucket) {
        if (imageBucket == null) return;
        if (imageBucket.bucketList.size() <= 0) return;
        // Sorting mutates the bucket's list in place, and the id list stops that from repeating on
        // every scroll. Buckets with the same bucketId, including a null id, share one entry, so
        // only the first of them is sorted.
        if (!this.selectedBucketIds.contains(imageBucket.bucketId)) {
            this.sortBucketItems(imageBucket);
            this.selectedBucketIds.add(imageBucket.bucketId);
        }
        switch (baseViewHolder.getItemViewType()) {
            default: {
                return;
            }
            // Types 0 and 3 use the grid layout: the count goes inside the title and the cover is
            // rounded, with albumSize height.
            case 3: 
            case 0: {
                this.bindTitleWithCount(baseViewHolder, imageBucket);
                this.bindRoundedCoverImage(baseViewHolder, imageBucket);
                return;
            }
            // List rows also register the menu button with the adapter's child-click callback. Its
            // icon follows the theme read at bind time, not the value stored at construction.
            case 1: {
                this.bindTitle(baseViewHolder, imageBucket);
                this.bindCoverImage(baseViewHolder, imageBucket);
                baseViewHolder.addOnClickListener(ViewIds.menuButton);
                if (AppUtils.isDarkTheme()) {
                    baseViewHolder.setImageResource(ViewIds.menuButton, DrawableRes.menuDarkIcon);
                    return;
                }
                baseViewHolder.setImageResource(ViewIds.menuButton, DrawableRes.menuLightIcon);
            }
        }
    }

    /**
     * Clears the sorted-bucket list before the base adapter takes the new data, so every bucket in
     * it is sorted on its first bind.
     */
    @Override
    public void setNewData(List list) {
        this.selectedBucketIds.clear();
        super.setNewData(list);
    }

    /**
     * Orders items by file size: with sortOrder 1 the larger item comes first, otherwise the
     * smaller. The static order is read on every comparison, so it must not change during a sort.
     */
    class SizeComparator
    implements Comparator {
        public SizeComparator() {
        }

        public int compareSize(ImageItem imageItem, ImageItem imageItem2) {
            if (1 == GalleryAlbumAdapter.getSortOrder()) {
                // Long.compare avoids the overflow that subtracting two long sizes could give when
                // the result is cast to int.
                return Long.compare(imageItem2.getSize(), imageItem.getSize());
            }
            return Long.compare(imageItem.getSize(), imageItem2.getSize());
        }

        @Override
        public int compare(Object object, Object object2) {
            return this.compareSize((ImageItem)object, (ImageItem)object2);
        }
    }

    /**
     * Same pattern on date modified, where order 1 puts the newest first. This comparator also
     * serves sort type 0.
     */
    class DateModifiedComparator
    implements Comparator {
        public DateModifiedComparator() {
        }

        public int compareDateModified(ImageItem imageItem, ImageItem imageItem2) {
            if (1 == GalleryAlbumAdapter.getSortOrder()) {
                return Long.compare(imageItem2.getDateModified(), imageItem.getDateModified());
            }
            return Long.compare(imageItem.getDateModified(), imageItem2.getDateModified());
        }

        @Override
        public int compare(Object object, Object object2) {
            return this.compareDateModified((ImageItem)object, (ImageItem)object2);
        }
    }

    /**
     * Same pattern on date taken, used for sort type 3; order 1 puts the newest first.
     */
    class DateTakenComparator
    implements Comparator {
        public DateTakenComparator() {
        }

        public int compareDateTaken(ImageItem imageItem, ImageItem imageItem2) {
            if (1 == GalleryAlbumAdapter.getSortOrder()) {
                return Long.compare(imageItem2.getDateTaken(), imageItem.getDateTaken());
            }
            return Long.compare(imageItem.getDateTaken(), imageItem2.getDateTaken());
        }

        @Override
        public int compare(Object object, Object object2) {
            return this.compareDateTaken((ImageItem)object, (ImageItem)object2);
        }
    }

}
