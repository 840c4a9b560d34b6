/*
 * Binds a sectioned gallery list (header rows plus image or video items) to a RecyclerView through
 * BaseSectionMultiItemQuickAdapter, with three item layouts: grid cell (type 0), list row (type 1)
 * and staggered cell with a random height (type 2). convert dispatches on the view type; grid and
 * staggered cells share bindImageItem, while list rows repeat the thumbnail and duration logic
 * inline and add name, size or expiry, date and background. Thumbnails load through Glide, with
 * caching on or off by a preference, and missing durations are read with MediaPlayer and stored
 * back on the item. Callers set span count and selection mode and refresh favorites or the cache
 * preference, then must rebind rows for the change to show; getBubbleText supplies the fast
 * scroller's label.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItemMultiSection;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.RatioImageView;
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.MyFastScroller;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import unnamed.ColorRes2;
import unnamed.GalleryDatabase;
import unnamed.LayoutIds;
import unnamed.Logger;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import unnamed.StringIds;
import unnamed.ViewIds;

public class AlbumDetailAdapter extends BaseSectionMultiItemQuickAdapter<ImageItemMultiSection, BaseViewHolder> implements MyFastScroller.SectionTextProvider {
    /**
     * Read once in the constructor, so a theme change needs a new adapter before placeholders and
     * backgrounds follow it.
     */
    private final boolean darkTheme;
    /**
     * When true, every item has its duration probed and shown, not only those whose isVideo() is
     * true.
     */
    private final boolean showDurationForAll;
    /**
     * Starts false and is not assigned anywhere in this class. While false, list rows show file
     * size and a date scaled by 1000, and the duration badge keeps the visibility chosen by the
     * duration logic.
     */
    private boolean showDateModified = false;
    /**
     * Chooses between normal Glide loads and loads that skip both memory and disk cache;
     * reloadCachePreviews re-reads it from preferences.
     */
    private boolean cachePreviews;
    /**
     * Stays 0 until setSpanCount is called; 0 passes the "spanCount <= 6" checks, so durations are
     * probed by default.
     */
    private int spanCount;
    private boolean favoriteMode;
    /**
     * Snapshot of the favorites table taken at construction; it goes stale until refreshFavorites
     * is called, and convert scans it on every bind.
     */
    private List favorites;
    private boolean selectionMode;
    /**
     * Returned by reference from getSelectedItems, so callers share and change this same set.
     */
    private HashSet selectedItems = new HashSet();
    private String selectedPath;
    /**
     * Half the screen width, used as the staggered cell's width term and as the scale for random
     * heights; it stays 0 if reading the width throws.
     */
    private int baseItemSize;

    /**
     * Maps layout position to a generated staggered height, so rebinding a position reuses its
     * height instead of drawing a new one.
     */
    private SparseIntArray randomSizes = new SparseIntArray();

    public AlbumDetailAdapter(List list, boolean showVideoDuration, boolean favoriteMode) {
        // The layout passed to super is used for section header rows; item layouts are registered
        // per view type below.
        super(LayoutIds.headerItem, list);

        // Types 0 and 1 switch to the folder layouts when durations are shown for every item; type
        // 2 always uses the staggered layout.
        addItemType(0, showVideoDuration ? LayoutIds.folderItem : LayoutIds.imageItem);
        addItemType(1, showVideoDuration ? LayoutIds.folderItemAlt : LayoutIds.imageItemAlt);
        addItemType(2, LayoutIds.staggeredItem);

        darkTheme = AppUtils.isDarkTheme();
        showDurationForAll = showVideoDuration;
        cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
        // A failure is only logged, leaving baseItemSize at 0, which collapses random sizes to 0
        // and the fallback size to 0.
        try {
            baseItemSize = FileUtils.getScreenWidth() / 2;
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        this.favoriteMode = favoriteMode;
        favorites = GalleryDatabase.getInstance().getFavorites();
    }

    /**
     * Fills a grid or staggered cell: thumbnail, GIF badge, selection checkbox, duration badge and
     * current-item mark. Type 1 rows repeat most of this inline in convert, so a change here
     * usually belongs there too.
     */
    private void bindImageItem(BaseViewHolder viewHolder, ImageItem imageItem, String imagePath) {
        // With an empty path no load is started, so a recycled view keeps its previous image and
        // GIF badge.
        if (!TextUtils.isEmpty(imagePath)) {
            // Only a lowercase ".gif" suffix matches; other paths decode as static images, so an
            // upper-case GIF shows its first frame with no badge.
            if (imagePath.endsWith(".gif")) {
                if (cachePreviews) {
                    Glide.with(mContext)
                            .asGif()
                            .load(imagePath)
                            .placeholder(darkTheme ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)
                            .into((ImageView) viewHolder.getView(ViewIds.thumbnail));
                } else {
                    // With previews uncached, each bind decodes the file again, since neither
                    // memory nor disk cache is read or written.
                    Glide.with(mContext)
                            .asGif()
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(darkTheme ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)
                            .into((ImageView) viewHolder.getView(ViewIds.thumbnail));
                }
                viewHolder.setVisible(ViewIds.gifMark, true);
            } else {
                if (cachePreviews) {
                    Glide.with(mContext)
                            .load(imagePath)
                            .placeholder(darkTheme ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)
                            .into((ImageView) viewHolder.getView(ViewIds.thumbnail));
                } else {
                    Glide.with(mContext)
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                            .placeholder(darkTheme ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)
                            .into((ImageView) viewHolder.getView(ViewIds.thumbnail));
                }
                viewHolder.setVisible(ViewIds.gifMark, false);
            }
        }
        // Registers the checkbox with the base adapter's child-click listener, so taps on it reach
        // that listener rather than the row's item click.
        viewHolder.addOnClickListener(ViewIds.checkBox);
        // Outside selection mode both the checkbox and the check mark are hidden, so a recycled
        // view never keeps a stale tick.
        if (selectionMode) {
            viewHolder.setChecked(ViewIds.checkBox, imageItem.isChecked());
            viewHolder.setVisible(ViewIds.checkBox, true);
            viewHolder.setVisible(ViewIds.checkedMark, imageItem.isChecked());
        } else {
            viewHolder.setVisible(ViewIds.checkBox, false);
            viewHolder.setVisible(ViewIds.checkedMark, false);
        }
        if (showDurationForAll) {
            // Above six columns the duration is neither probed nor shown: the badge is made
            // visible with empty text.
            if (spanCount <= 6) {
                // A duration of 0 or less means none is known yet; after a successful probe it is
                // stored on the item, so the next bind skips MediaPlayer. A failed probe leaves it
                // at 0 or less, and the probe runs again on each bind.
                if (imageItem.getDuration() <= 0) {
                    MediaPlayer mp = null;
                    try {
                        mp = new MediaPlayer();
                        mp.setDataSource(imageItem.getImagePath());
                        mp.prepare();
                        imageItem.setDuration(mp.getDuration());
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    } finally {
                        // release runs in finally so the player is freed whether prepare succeeds
                        // or throws.
                        if (mp != null) {
                            mp.release();
                        }
                    }
                }
                String videoDuration = AdClickUtils.formatDuration(imageItem.getDuration());
                // A formatted result of "0" hides the badge; in this branch that covers non-video
                // items, whose probe fails and leaves no duration.
                if ("0".equals(videoDuration)) {
                    viewHolder.setVisible(ViewIds.durationText, false);
                } else {
                    viewHolder.setVisible(ViewIds.durationText, true);
                    viewHolder.setText(ViewIds.durationText, videoDuration);
                }
            } else {
                viewHolder.setVisible(ViewIds.durationText, true);
                viewHolder.setText(ViewIds.durationText, "");
            }
        } else {
            // Here only items with isVideo() true are probed; the badge always stays visible for
            // them, with empty text when no duration is known or columns exceed six.
            if (imageItem.isVideo()) {
                if (spanCount <= 6) {
                    if (imageItem.getDuration() <= 0) {
                        MediaPlayer mp = null;
                        try {
                            mp = new MediaPlayer();
                            mp.setDataSource(imageItem.getImagePath());
                            mp.prepare();
                            imageItem.setDuration(mp.getDuration());
                        } catch (Exception e) {
                            Logger.error(e.toString());
                        } finally {
                            if (mp != null) {
                                mp.release();
                            }
                        }
                    }
                    String videoDuration = AdClickUtils.formatDuration(imageItem.getDuration());
                    if ("0".equals(videoDuration)) {
                        viewHolder.setText(ViewIds.durationText, "");
                    } else {
                        viewHolder.setText(ViewIds.durationText, videoDuration);
                    }
                } else {
                    viewHolder.setText(ViewIds.durationText, "");
                }
                viewHolder.setVisible(ViewIds.durationText, true);
            } else {
                viewHolder.setVisible(ViewIds.durationText, false);
            }
        }
        // Runs after the duration logic and overrides its visibility by file type alone, keeping
        // any text already set.
        if (showDateModified) {
            if (AppUtils.isVideoFile(imageItem.getImagePath())) {
                viewHolder.setVisible(ViewIds.durationText, true);
            } else {
                viewHolder.setVisible(ViewIds.durationText, false);
            }
        }
        // When selectedPath is null the selected mark's visibility is left as it was on the
        // recycled view.
        if (selectedPath != null) {
            if (selectedPath.equals(imageItem.getImagePath())) {
                viewHolder.setVisible(ViewIds.selectedMark, true);
            } else {
                viewHolder.setVisible(ViewIds.selectedMark, false);
            }
        }
    }

    /**
     * nextFloat() lies in [0, 1), so the result lies in [0.5, 1.5) times baseItemSize; for example
     * width 1080 gives base 540, and 0.3 yields (int)(540 × 0.8) = 432.
     */
    private int randomSize() {
        double min = 0.5;
        Random p = new Random();
        return (int) (baseItemSize * (p.nextFloat() + min));
    }

    /**
     * Generates a height the first time a position is seen and caches it, so scrolling back shows
     * the same cell size; on any exception it returns half of baseItemSize.
     */
    private int getItemSize(int position) {
        try {
            if (randomSizes.indexOfKey(position) < 0) {
                int size = randomSize();
                randomSizes.put(position, size);
                return size;
            }
            return randomSizes.get(position);
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        return baseItemSize / 2;
    }

    // Time left until the item expires, counted from its timestamp
    private String formatExpiry(Long dateTaken) {
        // A null timestamp gives an empty label instead of an expiry text.
        if (dateTaken == null) {
            return "";
        }
        // Worked example: for a timestamp two days old, livespan = 5184060000 − 172800000 =
        // 5011260000 ms, giving day = 58, hr = 0, min = 1, so the plural days string with 58 is
        // returned.
        long livespan = 5184060000L - (System.currentTimeMillis() - dateTaken);
        long day = livespan / 86400000L;
        long hr = (livespan - 86400000L * day) / 3600000L;
        long min = (livespan - 86400000L * day - 3600000L * hr) / 60_000;
        // Units are tried from largest down, so only the first non-zero unit of days or hours
        // appears. Once the span is used up, day and hr are zero or negative and the minutes
        // branch runs with a zero or negative count.
        if (day > 0) {
            if (day == 1) {
                return mContext.getString(StringIds.expiresInDay);
            } else {
                return mContext.getString(StringIds.expiresInDays, day);
            }
        } else {
            if (hr > 0) {
                if (hr == 1) {
                    return mContext.getString(StringIds.expiresInHour);
                } else {
                    return mContext.getString(StringIds.expiresInHours, hr);
                }
            } else {
                if (min == 1) {
                    return mContext.getString(StringIds.expiresInMinute);
                } else {
                    return mContext.getString(StringIds.expiresInMinutes, min);
                }
            }
        }
    }

    /**
     * Only stored; rows already bound keep their duration badges until they are rebound.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Applies the theme background regardless of the item's checked state.
     */
    public void setUncheckedBackground(ViewGroup bg, ImageItem item) {
        if (bg == null) {
            return;
        }
        bg.setBackgroundColor(App.getInstance().getResources().getColor(
                darkTheme ? ColorRes2.backgroundDark : ColorRes2.backgroundLight));
    }

    /**
     * Checked items get a fixed translucent ARGB tint; unchecked ones revert to the theme
     * background, so a recycled row never keeps another item's highlight.
     */
    public void updateItemBackground(ViewGroup viewGroup, ImageItem imageItem) {
        if (viewGroup == null) {
            return;
        }
        if (imageItem.isChecked()) {
            viewGroup.setBackgroundColor(0x263A7EFB);
        } else {
            viewGroup.setBackgroundColor(App.getInstance().getResources().getColor(
                    darkTheme ? ColorRes2.backgroundDark : ColorRes2.backgroundLight));
        }
    }

    /**
     * Only flips the flag; checkboxes and backgrounds change when rows are rebound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Re-queries the favorites table so later binds see added or removed favorites; visible rows
     * need a rebind to update their icons.
     */
    public void refreshFavorites() {
        favorites = GalleryDatabase.getInstance().getFavorites();
    }

    /**
     * Re-reads the preference so later binds follow it; thumbnails already loaded stay as they
     * are.
     */
    public void reloadCachePreviews() {
        cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
    }

    public void setDefaultBackground(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setBackgroundColor(App.getInstance().getResources().getColor(
                darkTheme ? ColorRes2.backgroundDark : ColorRes2.backgroundLight));
    }

    public HashSet getSelectedItems() {
        return selectedItems;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ImageItemMultiSection item) {
        TextView textView = helper.getView(ViewIds.headerText);
        textView.setText(item.header);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ImageItemMultiSection albumItem) {
        // Rows with no t are skipped entirely, including the favorite icons below, so such a
        // recycled view keeps its old state.
        if (albumItem == null || albumItem.t == null) {
            return;
        }
        ImageItem imageItem = albumItem.t;
        String imagePath = imageItem.getImagePath();
        switch (viewHolder.getItemViewType()) {
            case 0:
                bindImageItem(viewHolder, imageItem, imagePath);
                break;
            // Staggered cells keep width baseItemSize and take a per-position random height, which
            // is stable across rebinds through randomSizes.
            case 2:
                bindImageItem(viewHolder, imageItem, imagePath);
                ((RatioImageView) viewHolder.getView(ViewIds.thumbnail))
                        .setAspectRatio(baseItemSize, getItemSize(viewHolder.getLayoutPosition()));
                break;
            // List rows repeat bindImageItem's thumbnail and duration logic inline, but probe
            // durations at any span count and add name, size or expiry, date and background.
            case 1:
                if (!TextUtils.isEmpty(imagePath)) {
                    if (imagePath.endsWith(".gif")) {
                        if (cachePreviews) {
                            Glide.with(mContext)
                                    .asGif()
                                    .load(imagePath)
                                    .placeholder(darkTheme ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)
                                    .into((ImageView) viewHolder.getView(ViewIds.thumbnail));
                        } else {
                            Glide.with(mContext)
                                    .asGif()
                                    .load(imagePath)
                                    .skipMemoryCache(true)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .placeholder(darkTheme ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)
                                    .into((ImageView) viewHolder.getView(ViewIds.thumbnail));
                        }
                        viewHolder.setVisible(ViewIds.gifMark, true);
                    } else {
                        if (cachePreviews) {
                            Glide.with(mContext)
                                    .load(imagePath)
                                    .placeholder(darkTheme ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)
                                    .into((ImageView) viewHolder.getView(ViewIds.thumbnail));
                        } else {
                            Glide.with(mContext)
                                    .load(imagePath)
                                    .skipMemoryCache(true)
                                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                    .placeholder(darkTheme ? ColorRes2.placeholderDark : ColorRes2.placeholderLight)
                                    .into((ImageView) viewHolder.getView(ViewIds.thumbnail));
                        }
                        viewHolder.setVisible(ViewIds.gifMark, false);
                    }
                }
                viewHolder.setText(ViewIds.nameText, imageItem.getName());
                // The size slot shows the file size normally, or the expiry text when
                // showDateModified is set.
                if (!showDateModified) {
                    viewHolder.setText(ViewIds.sizeText, Formatter.formatFileSize(App.getInstance(), imageItem.getSize()));
                } else {
                    viewHolder.setText(ViewIds.sizeText, formatExpiry(imageItem.getDateModified()));
                }
                // The date is scaled by 1000 before formatting unless showDateModified is set,
                // when it is passed unchanged.
                viewHolder.setText(ViewIds.dateText, AdClickUtils.formatRelativeDate(showDateModified ? (imageItem.getDateModified()) : (imageItem.getDateModified() * 1000)));
                // In selection mode the background reflects the checked state; otherwise it is
                // always the theme background.
                if (selectionMode) {
                    updateItemBackground((ViewGroup) viewHolder.getView(ViewIds.itemBackground), imageItem);
                } else {
                    setUncheckedBackground((ViewGroup) viewHolder.getView(ViewIds.itemBackground), imageItem);
                }
                // Unlike bindImageItem, no spanCount check is made here, so a missing duration is
                // probed at any column count.
                if (showDurationForAll) {
                    if (imageItem.getDuration() <= 0) {
                        MediaPlayer mp = null;
                        try {
                            mp = new MediaPlayer();
                            mp.setDataSource(imageItem.getImagePath());
                            mp.prepare();
                            imageItem.setDuration(mp.getDuration());
                        } catch (Exception e) {
                            Logger.error(e.toString());
                        } finally {
                            if (mp != null) {
                                mp.release();
                            }
                        }
                    }
                    String videoDuration = AdClickUtils.formatDuration(imageItem.getDuration());
                    if ("0".equals(videoDuration)) {
                        viewHolder.setVisible(ViewIds.durationText, false);
                    } else {
                        viewHolder.setVisible(ViewIds.durationText, true);
                        viewHolder.setText(ViewIds.durationText, videoDuration);
                    }
                } else {
                    if (imageItem.isVideo()) {
                        if (imageItem.getDuration() <= 0) {
                            MediaPlayer mp = null;
                            try {
                                mp = new MediaPlayer();
                                mp.setDataSource(imageItem.getImagePath());
                                mp.prepare();
                                imageItem.setDuration(mp.getDuration());
                            } catch (Exception e) {
                                Logger.error(e.toString());
                            } finally {
                                if (mp != null) {
                                    mp.release();
                                }
                            }
                        }
                        String videoDuration = AdClickUtils.formatDuration(imageItem.getDuration());
                        if ("0".equals(videoDuration)) {
                            viewHolder.setText(ViewIds.durationText, "");
                        } else {
                            viewHolder.setText(ViewIds.durationText, videoDuration);
                        }
                        viewHolder.setVisible(ViewIds.durationText, true);
                    } else {
                        viewHolder.setVisible(ViewIds.durationText, false);
                    }
                }
                if (showDateModified) {
                    if (AppUtils.isVideoFile(imageItem.getImagePath())) {
                        viewHolder.setVisible(ViewIds.durationText, true);
                    } else {
                        viewHolder.setVisible(ViewIds.durationText, false);
                    }
                }
                break;
        }
        // In favorite mode every row is a favorite, so the icons are shown without a lookup.
        if (favoriteMode) {
            viewHolder.setVisible(ViewIds.favoriteIcon, true);
            viewHolder.setVisible(ViewIds.favoriteBadge, true);
        } else if (favorites.size() > 0) {
            Iterator<Favorite> i = favorites.iterator();
            boolean matched = false;
            while (i.hasNext()) {
                if (Objects.equals(imageItem.getImagePath(), i.next().getPath())) {
                    matched = true;
                    break;
                }
            }
            viewHolder.setVisible(ViewIds.favoriteIcon, matched);
            viewHolder.setVisible(ViewIds.favoriteBadge, matched);
        } else {
            viewHolder.setVisible(ViewIds.favoriteIcon, false);
            viewHolder.setVisible(ViewIds.favoriteBadge, false);
        }
    }

    /**
     * Clears only each item's checked flag: it neither empties selectedItems nor notifies the
     * view, so the caller must do both for the UI to match.
     */
    public void clearSelection() {
        for (ImageItemMultiSection imageItemMultiSection : getData()) {
            if (imageItemMultiSection.t != null) {
                imageItemMultiSection.t.setChecked(false);
            }
        }
    }

    /**
     * Header rows label the fast-scroll bubble with their own header text; item rows use the
     * item's header, or an empty string when it is missing or empty.
     */
    @Override
    public CharSequence getBubbleText(int position) {
        if (getItem(position).isHeader) {
            return getItem(position).header;
        }
        ImageItem imageItem = getItem(position).t;
        if (imageItem == null || TextUtils.isEmpty(imageItem.header)) {
            return "";
        } else {
            return imageItem.header;
        }
    }
}
