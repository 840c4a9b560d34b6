/*
 * Binds recycle-bin entries to three row layouts in a RecyclerView: a thumbnail cell, a file row
 * with name, size and dates, and a thumbnail cell whose height is chosen at random per position.
 * convert dispatches on the view type. Types 0 and 2 share loadImage, while type 1 repeats the
 * thumbnail and duration logic inline and adds text and background colors. Thumbnails load through
 * Glide, with caching off when the cache_previews preference is false. Callers should set
 * columnCount, showDate and selectionMode before binding, since every bind reads them; setShowDate
 * also reloads the retention period that formatRemaining counts down from.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.RatioImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

import unnamed.ColorRes2;
import unnamed.Logger;
import unnamed.LayoutIds;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import unnamed.StringIds;
import unnamed.ViewIds;

public class RecycleBinAdapter extends BaseMultiItemQuickAdapter<ImageItem, BaseViewHolder> {
    /**
     * Half the screen width, set once in the constructor; it is the width for ratio cells and the
     * base for their random heights.
     */
    private int cacheSize;
    /**
     * Stays 0 until setColumnCount is called, which passes the at-most-6 test in loadImage, so
     * durations are probed by default.
     */
    private int columnCount;
    private final boolean darkTheme;
    private final boolean gridMode;
    /**
     * Read once at construction, so a later change to the preference needs a new adapter.
     */
    private boolean previewsEnabled;
    /**
     * Maps layout position to a ratio-cell height; entries are only added, never removed, so
     * heights follow positions, not items.
     */
    private SparseIntArray randomSizes;
    /**
     * Days an item is kept; 60 until setShowDate reloads it from preferences.
     */
    private int retentionDays;
    /**
     * Handed out by reference through getSelectedItems, so callers change this set directly.
     */
    private HashSet<Integer> selectedItems;
    private boolean selectionMode;
    private boolean showDate;

    /**
     * gridMode picks the layouts of types 0 and 1; type 2 always uses the ratio grid layout. The
     * field is assigned after addItemType because only the parameter is needed there.
     */
    public RecycleBinAdapter(List items, boolean gridMode) {
        super(items);
        this.showDate = false;
        this.randomSizes = new SparseIntArray();
        this.retentionDays = 60;
        this.selectedItems = new HashSet<>();
        addItemType(0, gridMode ? LayoutIds.GRID_ITEM_IMAGE : LayoutIds.LIST_ITEM_IMAGE);
        addItemType(1, gridMode ? LayoutIds.GRID_ITEM_FILE : LayoutIds.LIST_ITEM_FILE);
        addItemType(2, LayoutIds.GRID_ITEM_RATIO);
        this.darkTheme = AppUtils.isDarkTheme();
        this.gridMode = gridMode;
        this.previewsEnabled = SharedPrefUtils.getBoolean2("cache_previews", true);
        try {
            // Half the screen width is the base size. If the width cannot be read, cacheSize stays
            // 0. Ratio-layout heights then collapse to 0.
            this.cacheSize = FileUtils.getScreenWidth() / 2;
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Shared binder for types 0 and 2: loads the thumbnail, shows the checkbox in selection mode,
     * sets the duration label and, when showDate is on, the time left. GIF paths use asGif so they
     * animate; without previews both memory and disk caching are skipped.
     */
    private void loadImage(BaseViewHolder baseViewHolder, ImageItem image, String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.endsWith(".gif")) {
                if (this.previewsEnabled) {
                    Glide.with(this.mContext).asGif().load(imagePath)
                            .placeholder(this.darkTheme ? ColorRes2.DARK_PLACEHOLDER : ColorRes2.LIGHT_PLACEHOLDER)
                            .into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                } else {
                    Glide.with(this.mContext).asGif().load(imagePath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(this.darkTheme ? ColorRes2.DARK_PLACEHOLDER : ColorRes2.LIGHT_PLACEHOLDER)
                            .into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                }
            } else if (this.previewsEnabled) {
                Glide.with(this.mContext).load(imagePath)
                        .placeholder(this.darkTheme ? ColorRes2.DARK_PLACEHOLDER : ColorRes2.LIGHT_PLACEHOLDER)
                        .into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
            } else {
                Glide.with(this.mContext).load(imagePath).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(this.darkTheme ? ColorRes2.DARK_PLACEHOLDER : ColorRes2.LIGHT_PLACEHOLDER)
                        .into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
            }
        }
        // Registers the checkbox as a child click target, so taps reach the adapter's child-click
        // listener instead of the row click.
        baseViewHolder.addOnClickListener(ViewIds.CHECK_BOX);
        if (this.selectionMode) {
            // Checkbox and check icon both follow the item's own checked flag, so a rebind
            // restores the state after scrolling.
            baseViewHolder.setChecked(ViewIds.CHECK_BOX, image.isChecked());
            baseViewHolder.setVisible(ViewIds.CHECK_BOX, true);
            baseViewHolder.setVisible(ViewIds.CHECK_ICON, image.isChecked());
        } else {
            baseViewHolder.setVisible(ViewIds.CHECK_BOX, false);
            baseViewHolder.setVisible(ViewIds.CHECK_ICON, false);
        }
        // In grid mode the duration probe runs for any item whose stored duration is not positive,
        // not only for items that report isVideo.
        if (this.gridMode) {
            // Above 6 columns the probe is skipped and the label is shown empty.
            if (this.columnCount <= 6) {
                if (image.getDuration() <= 0) {
                    // prepare reads the file synchronously. A found duration is stored on the
                    // item, so later binds skip the probe; on failure it stays at or below 0 and
                    // the probe is tried again next bind. release in finally frees the player on
                    // both paths.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(image.getImagePath());
                        mediaPlayer.prepare();
                        image.setDuration(mediaPlayer.getDuration());
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    } finally {
                        mediaPlayer.release();
                    }
                }
                String formatDuration = AdClickUtils.formatDuration(image.getDuration());
                // A "0" result from formatDuration hides the label in grid mode; the list branch
                // below blanks the text instead.
                if ("0".equals(formatDuration)) {
                    baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
                } else {
                    baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                    baseViewHolder.setText(ViewIds.DURATION_TEXT, formatDuration);
                }
            } else {
                baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                baseViewHolder.setText(ViewIds.DURATION_TEXT, "");
            }
        } else if (image.isVideo()) {
            if (this.columnCount <= 6) {
                if (image.getDuration() <= 0) {
                    MediaPlayer mediaPlayer2 = new MediaPlayer();
                    try {
                        mediaPlayer2.setDataSource(image.getImagePath());
                        mediaPlayer2.prepare();
                        image.setDuration(mediaPlayer2.getDuration());
                    } catch (Exception e2) {
                        Logger.error(e2.toString());
                    } finally {
                        mediaPlayer2.release();
                    }
                }
                String formatDuration2 = AdClickUtils.formatDuration(image.getDuration());
                if ("0".equals(formatDuration2)) {
                    baseViewHolder.setText(ViewIds.DURATION_TEXT, "");
                } else {
                    baseViewHolder.setText(ViewIds.DURATION_TEXT, formatDuration2);
                }
            } else {
                baseViewHolder.setText(ViewIds.DURATION_TEXT, "");
            }
            // In list mode, video rows always keep the label visible, even when it is blank.
            baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
        } else {
            baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
        }
        // Runs last so it overrides the visibility set above: the duration label shows only for
        // paths isVideoFile accepts. When showDate is false the remaining-time view is left as it
        // is.
        if (this.showDate) {
            if (AppUtils.isVideoFile(image.getImagePath())) {
                baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
            } else {
                baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
            }
            baseViewHolder.setVisible(ViewIds.REMAINING_TEXT, true);
            baseViewHolder.setText(ViewIds.REMAINING_TEXT, formatRemaining(Long.valueOf(image.getDateModified())));
        }
    }

    /**
     * Maps the stored choice to days: 1 gives 30, 2 gives 10, and anything else, including the
     * default 0, gives 60.
     */
    private int loadRetentionDays() {
        int days = SharedPrefUtils.getInt2("file_retention_period", 0);
        if (days != 1) {
            if (days != 2) {
                return 60;
            }
            return 10;
        }
        return 30;
    }

    /**
     * nextFloat is in [0, 1), so the result is in [0.5, 1.5) times cacheSize; with cacheSize 540
     * and nextFloat 0.25 it is (int)(540 × 0.75) = 405.
     */
    private int computeRandomSize() {
        return (int) (this.cacheSize * (new Random().nextFloat() + 0.5));
    }

    // Random item heights for the ratio layout, remembered per position.
    private int getCachedRandomSize(int position) {
        try {
            // A stored size is reused when the position already has one. Otherwise a new size is
            // computed and stored for that position.
            if (this.randomSizes.indexOfKey(position) < 0) {
                int computeRandomSize = computeRandomSize();
                this.randomSizes.put(position, computeRandomSize);
                return computeRandomSize;
            }
            return this.randomSizes.get(position);
        } catch (Exception e) {
            Logger.logError(e.toString());
            // Fallback height when the lookup throws.
            return this.cacheSize / 2;
        }
    }

    // Time left until the item runs out of the retention period.
    private String formatRemaining(Long time) {
        if (time == null) {
            return "";
        }
        // Cast to long before multiplying: 60 days is 5,184,000,000 ms, past the int range. The
        // difference is retention time minus age, in milliseconds.
        long remainingMillis = (((long) this.retentionDays) * 24 * 60 * 60 * 1000) - (System.currentTimeMillis() - time.longValue());
        // Adds one minute so partial minutes round up: 90,000 ms left becomes 150,000 ms, which
        // gives 2 minutes.
        long total = remainingMillis + 60000;
        // Example: with 1 day 19 hours left, total is 154,860,000 ms, days is 1 and the one-day
        // string is chosen; hours are only used once days reach 0.
        long days = total / 86400000;
        long rest = total % 86400000;
        long hours = rest / 3600000L;
        long minutes = (rest - (3600000L * hours)) / 60000;
        // Once time is past the retention end, total is negative; Java division truncates toward
        // zero, so days and hours are 0 and the negative minute count reaches the minutes string.
        if (days > 0) {
            if (days == 1) {
                return this.mContext.getString(StringIds.ONE_DAY_LEFT);
            }
            return this.mContext.getString(StringIds.DAYS_LEFT, Long.valueOf(days));
        } else if (hours > 0) {
            if (hours == 1) {
                return this.mContext.getString(StringIds.ONE_HOUR_LEFT);
            }
            return this.mContext.getString(StringIds.HOURS_LEFT, Long.valueOf(hours));
        } else if (minutes == 1) {
            return this.mContext.getString(StringIds.ONE_MINUTE_LEFT);
        } else {
            return this.mContext.getString(StringIds.MINUTES_LEFT, Long.valueOf(minutes));
        }
    }

    /**
     * Read on every bind, so callers should set it before the rows are drawn and refresh after
     * changing it.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    /**
     * Reloads the retention period from preferences on each call, so a changed setting takes
     * effect the next time this is called.
     */
    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
        this.retentionDays = loadRetentionDays();
    }

    /**
     * Returns at once on a null container; otherwise paints the theme's item background.
     */
    public void applyItemBackground(ViewGroup viewGroup, ImageItem image) {
        int colorRes;
        if (viewGroup == null) {
            return;
        }
        if (this.darkTheme) {
            colorRes = ColorRes2.DARK_ITEM_BG;
        } else {
            colorRes = ColorRes2.LIGHT_ITEM_BG;
        }
        viewGroup.setBackgroundColor(App.getAppContext().getResources().getColor(colorRes));
    }

    /**
     * Checked items get a fixed color literal; unchecked ones fall back to the theme background,
     * as in applyItemBackground.
     */
    public void applyCheckedBackground(ViewGroup viewGroup, ImageItem image) {
        int colorRes;
        if (viewGroup == null) {
            return;
        }
        if (image.isChecked()) {
            viewGroup.setBackgroundColor(641367803);
            return;
        }
        if (this.darkTheme) {
            colorRes = ColorRes2.DARK_ITEM_BG;
        } else {
            colorRes = ColorRes2.LIGHT_ITEM_BG;
        }
        viewGroup.setBackgroundColor(App.getAppContext().getResources().getColor(colorRes));
    }

    /**
     * Changes only the flag; rows show or hide checkboxes when they are next bound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Same theme background as applyItemBackground, with no item needed.
     */
    public void applyDefaultBackground(ViewGroup viewGroup) {
        int colorRes;
        if (viewGroup == null) {
            return;
        }
        if (this.darkTheme) {
            colorRes = ColorRes2.DARK_ITEM_BG;
        } else {
            colorRes = ColorRes2.LIGHT_ITEM_BG;
        }
        viewGroup.setBackgroundColor(App.getAppContext().getResources().getColor(colorRes));
    }

    public HashSet<Integer> getSelectedItems() {
        return this.selectedItems;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageItem imageItem) {
        if (imageItem != null) {
            String imagePath = imageItem.getImagePath();
            switch (baseViewHolder.getItemViewType()) {
                case 0:
                    loadImage(baseViewHolder, imageItem, imagePath);
                    return;
                case 1:
                    // Same thumbnail loading as loadImage, and PLAY_ICON is shown only for GIF
                    // paths. An empty path skips loading but still sets the texts below.
                    if (!TextUtils.isEmpty(imagePath)) {
                        if (imagePath.endsWith(".gif")) {
                            if (this.previewsEnabled) {
                                Glide.with(this.mContext).asGif().load(imagePath)
                                        .placeholder(this.darkTheme ? ColorRes2.DARK_PLACEHOLDER : ColorRes2.LIGHT_PLACEHOLDER)
                                        .into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                            } else {
                                Glide.with(this.mContext).asGif().load(imagePath).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .placeholder(this.darkTheme ? ColorRes2.DARK_PLACEHOLDER : ColorRes2.LIGHT_PLACEHOLDER)
                                        .into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                            }
                            baseViewHolder.setVisible(ViewIds.PLAY_ICON, true);
                        } else {
                            if (this.previewsEnabled) {
                                Glide.with(this.mContext).load(imagePath)
                                        .placeholder(this.darkTheme ? ColorRes2.DARK_PLACEHOLDER : ColorRes2.LIGHT_PLACEHOLDER)
                                        .into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                            } else {
                                Glide.with(this.mContext).load(imagePath).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .placeholder(this.darkTheme ? ColorRes2.DARK_PLACEHOLDER : ColorRes2.LIGHT_PLACEHOLDER)
                                        .into((ImageView) baseViewHolder.getView(ViewIds.THUMBNAIL));
                            }
                            baseViewHolder.setVisible(ViewIds.PLAY_ICON, false);
                        }
                    }
                    baseViewHolder.setText(ViewIds.NAME_TEXT, imageItem.getName());
                    // With showDate on, the size slot shows the time left instead of the file
                    // size.
                    if (!this.showDate) {
                        baseViewHolder.setText(ViewIds.SIZE_TEXT, Formatter.formatFileSize(App.getAppContext(), imageItem.getSize()));
                    } else {
                        baseViewHolder.setText(ViewIds.SIZE_TEXT, formatRemaining(Long.valueOf(imageItem.getDateModified())));
                    }
                    // The date is multiplied by 1000 before formatting when showDate is off and
                    // passed unchanged when it is on.
                    baseViewHolder.setText(ViewIds.DATE_TEXT, AdClickUtils.formatRelativeDate(!this.showDate ? imageItem.getDateModified() * 1000 : imageItem.getDateModified()));
                    // Only rows in selection mode get the checked color; otherwise the plain theme
                    // background resets any color left on a recycled view.
                    if (this.selectionMode) {
                        applyCheckedBackground((ViewGroup) baseViewHolder.getView(ViewIds.ITEM_CONTAINER), imageItem);
                    } else {
                        applyItemBackground((ViewGroup) baseViewHolder.getView(ViewIds.ITEM_CONTAINER), imageItem);
                    }
                    // Unlike loadImage there is no column limit here: in grid mode every row with
                    // no positive duration is probed.
                    if (this.gridMode) {
                        if (imageItem.getDuration() <= 0) {
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(imageItem.getImagePath());
                                mediaPlayer.prepare();
                                imageItem.setDuration(mediaPlayer.getDuration());
                            } catch (Exception e) {
                                Logger.error(e.toString());
                            } finally {
                                mediaPlayer.release();
                            }
                        }
                        String formatDuration = AdClickUtils.formatDuration(imageItem.getDuration());
                        if ("0".equals(formatDuration)) {
                            baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
                        } else {
                            baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                            baseViewHolder.setText(ViewIds.DURATION_TEXT, formatDuration);
                        }
                    } else if (imageItem.isVideo()) {
                        if (imageItem.getDuration() <= 0) {
                            MediaPlayer mediaPlayer2 = new MediaPlayer();
                            try {
                                mediaPlayer2.setDataSource(imageItem.getImagePath());
                                mediaPlayer2.prepare();
                                imageItem.setDuration(mediaPlayer2.getDuration());
                            } catch (Exception e2) {
                                Logger.error(e2.toString());
                            } finally {
                                mediaPlayer2.release();
                            }
                        }
                        String formatDuration2 = AdClickUtils.formatDuration(imageItem.getDuration());
                        if ("0".equals(formatDuration2)) {
                            baseViewHolder.setText(ViewIds.DURATION_TEXT, "");
                        } else {
                            baseViewHolder.setText(ViewIds.DURATION_TEXT, formatDuration2);
                        }
                        baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                    } else {
                        baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
                    }
                    // As in loadImage, showDate overrides the duration label so it shows only for
                    // paths isVideoFile accepts.
                    if (this.showDate) {
                        if (AppUtils.isVideoFile(imageItem.getImagePath())) {
                            baseViewHolder.setVisible(ViewIds.DURATION_TEXT, true);
                            return;
                        } else {
                            baseViewHolder.setVisible(ViewIds.DURATION_TEXT, false);
                            return;
                        }
                    } else {
                        return;
                    }
                case 2:
                    // After the shared binding, the thumbnail gets width cacheSize and a height
                    // cached for this layout position, so a rebind at the same position keeps its
                    // height.
                    loadImage(baseViewHolder, imageItem, imagePath);
                    ((RatioImageView) baseViewHolder.getView(ViewIds.THUMBNAIL)).setAspectRatio(this.cacheSize, getCachedRandomSize(baseViewHolder.getLayoutPosition()));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Clears only the flags on the items; rows redraw only after the caller notifies the adapter.
     */
    public void uncheckAll() {
        for (ImageItem imageItem : this.mData) {
            imageItem.setChecked(false);
        }
    }
}
