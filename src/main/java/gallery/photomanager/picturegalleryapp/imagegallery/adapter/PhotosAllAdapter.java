/*
 * Binds a sectioned grid of media items to views: header rows show their section title, and item
 * rows load a Glide thumbnail, set the selection checkbox and overlay, show a duration label for
 * videos, and mark items that sit on the SD card or in the favorites list. Theme, column count,
 * preview caching, SD card path and favorites are read once at construction into fields that
 * convert reads on every bind; the setters and reload methods replace them, and rows only reflect
 * a change once they are bound again. Selection state lives in each ImageItem's checked flag,
 * which convert and setItemBackground read and clearSelection resets. getBubbleText gives the fast
 * scroller the label for a position.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItemSection;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.MyFastScroller;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import unnamed.ColorIds;
import unnamed.GalleryDatabase;
import unnamed.LayoutIds;
import unnamed.Logger;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils;
import unnamed.ViewIds;

public class PhotosAllAdapter extends BaseSectionQuickAdapter<ImageItemSection, BaseViewHolder> implements MyFastScroller.SectionTextProvider {

    /**
     * Fixed at construction; picks both the placeholder color and the default row background.
     */
    private final boolean isDarkTheme;
    /**
     * When true, convert ends by forcing the duration label visible for video files and hidden for
     * all others, overriding whatever the earlier branches chose.
     */
    private boolean markVideoFilesOnly = false;
    /**
     * Returned as the live set by getSelectedItems; convert and clearSelection work on ImageItem
     * checked flags, not on this set.
     */
    private HashSet selectedItems = new HashSet<>();
    private final boolean isVideoList;
    /**
     * Grid columns, default 3 from preferences; above 6, convert neither probes nor displays a
     * duration.
     */
    private int columnCount;
    /**
     * When false, every thumbnail load bypasses both Glide's memory cache and its disk cache.
     */
    private boolean cachePreviews;
    private String sdCardPath;
    /**
     * Snapshot of the stored favorites; it stays as read until reloadFavorites replaces it.
     */
    private List favorites;
    private boolean selectionMode;

    /**
     * Item rows use PHOTO_ITEM and header rows use SECTION_HEADER; isVideoList selects which
     * duration branch convert takes.
     */
    public PhotosAllAdapter(List<ImageItemSection> arrayList, boolean isVideoList) {
        super(LayoutIds.PHOTO_ITEM, LayoutIds.SECTION_HEADER, arrayList);
        this.isDarkTheme = AppUtils.isDarkTheme();
        this.isVideoList = isVideoList;
        this.columnCount = SharedPrefUtils.getInt2("view_mode_column_count_photos", 3);
        this.cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
        this.sdCardPath = StorageUtils.getSdCardPath();
        this.favorites = GalleryDatabase.getInstance().getFavorites();
    }

    /**
     * Matches when the SD card root occurs anywhere in the path, not only as a prefix, e.g. root
     * /storage/ABCD matches /storage/ABCD/DCIM/a.jpg; an empty path or an empty root always gives
     * false.
     */
    private boolean isSdCardPath(String path) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(this.sdCardPath) || !path.contains(this.sdCardPath)) {
            return false;
        }
        Logger.debug("files is sd card files!");
        return true;
    }

    public void setColumnCount(int val) {
        this.columnCount = val;
    }

    /**
     * Checked items get a fixed highlight color, others the same theme color as
     * setDefaultItemBackground; only group is null-checked, so imageItem must be non-null.
     */
    public void setItemBackground(ViewGroup group, ImageItem imageItem) {
        if (group == null) {
            return;
        }
        if (imageItem.isChecked()) {
            group.setBackgroundColor(0x263A7EFB);
            return;
        }
        group.setBackgroundColor(App.getInstance().getResources().getColor(this.isDarkTheme ? ColorIds.COLOR_DARK_ITEM : ColorIds.COLOR_LIGHT_ITEM));
    }

    /**
     * Read only in convert, so checkboxes appear or disappear once rows are bound again.
     */
    public void setSelectionMode(boolean val) {
        this.selectionMode = val;
    }

    public void reloadFavorites() {
        this.favorites = GalleryDatabase.getInstance().getFavorites();
    }

    public void reloadCachePreviews() {
        this.cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
    }

    public void setDefaultItemBackground(ViewGroup group) {
        if (group == null) {
            return;
        }
        group.setBackgroundColor(App.getInstance().getResources().getColor(this.isDarkTheme ? ColorIds.COLOR_DARK_ITEM : ColorIds.COLOR_LIGHT_ITEM));
    }

    /**
     * Hands out the field itself, so callers' additions and removals are kept in this adapter's
     * set.
     */
    public HashSet getSelectedItems() {
        return this.selectedItems;
    }

    @Override
    protected void convertHead(BaseViewHolder baseViewHolder, ImageItemSection imageItemSection) {
        ((TextView) baseViewHolder.getView(ViewIds.HEADER_TITLE)).setText(imageItemSection.header);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageItemSection imageItemSection) {
        ImageItem imageItem;
        String path;
        boolean isSdCard;
        boolean isFavorite;
        Favorite f;
        // A null section or a null item leaves the recycled row exactly as its previous bind left
        // it.
        if (!(imageItemSection == null || (imageItem = imageItemSection.t) == null)) {
            path = imageItem.getImagePath();
            // An empty path skips only the thumbnail load; the checkbox, duration, SD card and
            // favorite steps below still run.
            if (!TextUtils.isEmpty(path)) {
                // The suffix check is case-sensitive: "a.gif" loads as an animated GIF with the
                // GIF badge, while "a.GIF" takes the still-image branch and hides the badge.
                if (path.endsWith(".gif")) {
                    if (this.cachePreviews) {
                        RequestBuilder<?> request = Glide.with(this.mContext).asGif().load(path);
                        int placeholderRes = this.isDarkTheme ? ColorIds.PLACEHOLDER_DARK : ColorIds.PLACEHOLDER_LIGHT;
                        request.placeholder(placeholderRes).into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                    } else {
                        // With caching off, the file is decoded again on every bind because
                        // neither cache keeps the result.
                        RequestBuilder<?> request = Glide.with(this.mContext).asGif().load(path).skipMemoryCache(true);
                        int placeholderRes = this.isDarkTheme ? ColorIds.PLACEHOLDER_DARK : ColorIds.PLACEHOLDER_LIGHT;
                        request.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderRes).into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                    }
                    baseViewHolder.setVisible(ViewIds.GIF_ICON, true);
                } else {
                    if (this.cachePreviews) {
                        RequestBuilder<?> request = Glide.with(this.mContext).load(path);
                        int placeholderRes = this.isDarkTheme ? ColorIds.PLACEHOLDER_DARK : ColorIds.PLACEHOLDER_LIGHT;
                        request.placeholder(placeholderRes).into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                    } else {
                        RequestBuilder<?> request = Glide.with(this.mContext).load(path).skipMemoryCache(true);
                        int placeholderRes = this.isDarkTheme ? ColorIds.PLACEHOLDER_DARK : ColorIds.PLACEHOLDER_LIGHT;
                        request.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderRes).into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                    }
                    baseViewHolder.setVisible(ViewIds.GIF_ICON, false);
                }
            }
            // Checkbox clicks are routed to the adapter's child-click listener even while the
            // checkbox is hidden.
            baseViewHolder.addOnClickListener(ViewIds.CHECK_BOX);
            if (this.selectionMode) {
                baseViewHolder.setChecked(ViewIds.CHECK_BOX, imageItem.isChecked());
                baseViewHolder.setVisible(ViewIds.CHECK_BOX, true);
                baseViewHolder.setVisible(ViewIds.CHECK_OVERLAY, imageItem.isChecked());
            } else {
                baseViewHolder.setVisible(ViewIds.CHECK_BOX, false);
                baseViewHolder.setVisible(ViewIds.CHECK_OVERLAY, false);
            }
            // In a mixed list, non-video items hide the label and video items always show it,
            // blank when no duration is available.
            if (!this.isVideoList) {
                if (imageItem.isVideo()) {
                    if (this.columnCount <= 6) {
                        // A duration of 0 or less means unknown: a MediaPlayer is prepared on the
                        // file, its duration is stored on the item so later binds skip this, and
                        // the player is released in finally; on any exception the error is logged
                        // and the stored duration is unchanged.
                        if (imageItem.getDuration() <= 0) {
                            MediaPlayer mPlayer = null;
                            try {
                                mPlayer = new MediaPlayer();
                                mPlayer.setDataSource(imageItem.getImagePath());
                                mPlayer.prepare();
                                imageItem.setDuration(mPlayer.getDuration());
                            } catch (Exception e) {
                                Logger.error(e.toString());
                            } finally {
                                if (mPlayer != null) {
                                    mPlayer.release();
                                }
                            }
                        }
                        String duration = AdClickUtils.formatDuration(imageItem.getDuration());
                        // A formatted "0" is treated as no duration, so the label is blanked but
                        // stays visible.
                        if ("0".equals(duration)) {
                            baseViewHolder.setText(ViewIds.DURATION_TEXT, "");
                        } else {
                            baseViewHolder.setText(ViewIds.DURATION_TEXT, duration);
                        }
                    } else {
                        baseViewHolder.setText(ViewIds.DURATION_TEXT, "");
                    }
                    baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                } else {
                    baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
                }
            } else if (this.columnCount <= 6) {
                // In a video-only list every item is probed the same way, without checking
                // isVideo.
                if (imageItem.getDuration() <= 0) {
                    MediaPlayer mPlayer = null;
                    try {
                        mPlayer = new MediaPlayer();
                        mPlayer.setDataSource(imageItem.getImagePath());
                        mPlayer.prepare();
                        imageItem.setDuration(mPlayer.getDuration());
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    } finally {
                        if (mPlayer != null) {
                            mPlayer.release();
                        }
                    }
                }
                String duration = AdClickUtils.formatDuration(imageItem.getDuration());
                // Unlike the mixed-list branch, a "0" duration here hides the label entirely.
                if ("0".equals(duration)) {
                    baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
                } else {
                    baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                    baseViewHolder.setText(ViewIds.DURATION_TEXT, duration);
                }
            } else {
                // With more than 6 columns the label stays visible but empty, so no duration is
                // probed.
                baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                baseViewHolder.setText(ViewIds.DURATION_TEXT, "");
            }
            if (this.markVideoFilesOnly) {
                if (AppUtils.isVideoFile(imageItem.getImagePath())) {
                    baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                } else {
                    baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
                }
            }
            // The shadow and SD card icon are set together from the same substring check.
            isSdCard = isSdCardPath(path);
            baseViewHolder.setVisible(ViewIds.SHADOW, isSdCard);
            baseViewHolder.setVisible(ViewIds.SD_CARD_ICON, isSdCard);
            // Exact path match via Objects.equals, scanning until the first hit; the early return
            // means the hiding lines below run only when the list is empty.
            if (this.favorites.size() > 0) {
                int index = 0;
                isFavorite = false;
                while (index < this.favorites.size()) {
                    f = (Favorite) this.favorites.get(index);
                    if (Objects.equals(imageItem.getImagePath(), f.getPath())) {
                        isFavorite = true;
                        break;
                    }
                    index++;
                }
                baseViewHolder.setVisible(ViewIds.FAVORITE_ICON, isFavorite);
                baseViewHolder.setVisible(ViewIds.FAVORITE_BADGE, isFavorite);
                return;
            }
            // Both markers are hidden explicitly so a recycled row cannot keep a favorite mark
            // from its previous item.
            baseViewHolder.setVisible(ViewIds.FAVORITE_ICON, false);
            baseViewHolder.setVisible(ViewIds.FAVORITE_BADGE, false);
        }
    }

    /**
     * Resets only the checked flags, leaving selectedItems and the bound views as they are until
     * the caller refreshes the list.
     */
    public void clearSelection() {
        for (int i = 0; i < getData().size(); i++) {
            ImageItem imageItem = ((ImageItemSection) getData().get(i)).t;
            if (imageItem != null) {
                imageItem.setChecked(false);
            }
        }
    }

    /**
     * Headers return their title, item rows the item's own header string; a missing entry, a null
     * item or an empty item header yields "".
     */
    @Override
    public CharSequence getBubbleText(int i) {
        if (getItem(i) == null) {
            return "";
        }
        if (((ImageItemSection) getItem(i)).isHeader) {
            return ((ImageItemSection) getItem(i)).header;
        }
        ImageItem imageItem = ((ImageItemSection) getItem(i)).t;
        if (imageItem == null || TextUtils.isEmpty(imageItem.header)) {
            return "";
        }
        return imageItem.header;
    }
}
