/*
 * Binds ImageItem entries to one of three row layouts, loads thumbnails with Glide, and draws
 * overlays for selection, video duration, recycle-bin countdown and the album cover mark. The
 * layout for a row comes from the item's type. What each bind draws depends on flags set through
 * setSelectMode, setRecycleMode, setCoverPath and setSpanCount, and changing a flag does not
 * rebind anything by itself. Video durations missing from an item are read with MediaPlayer during
 * binding and stored back on the item, so later binds skip that work. Staggered rows get random
 * heights, cached per layout position so a rebound row keeps its size.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AdClickUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.RatioImageView;

import java.util.HashSet;
import java.util.List;
import java.util.Random;

import unnamed.Logger;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

public class ImageCoverAdapter extends BaseMultiItemQuickAdapter<ImageItem, BaseViewHolder> {
    /**
     * Read once in the constructor, so a theme change needs a new adapter before placeholders and
     * backgrounds follow it.
     */
    private final boolean darkMode;
    /**
     * Picks the video layout variants for types 0 and 1, and makes every item show a duration
     * label rather than only those whose isVideo() is true.
     */
    private final boolean videoMode;
    private boolean selectMode;
    /**
     * When true, dateModified is handled as milliseconds and rows show a countdown to deletion
     * instead of a size.
     */
    private boolean recycleMode = false;
    /**
     * Read once from the cache_previews preference, default true. False makes every thumbnail load
     * bypass both Glide's memory and disk caches.
     */
    private boolean cachePreviews;
    private SparseIntArray randomCache = new SparseIntArray(); // random sizes by layout position for the staggered layout
    /**
     * Half the screen width. It stays 0 if reading the width threw, and then every staggered size
     * computes to 0.
     */
    private int randomBase; // base size for the staggered layout
    /**
     * Starts at 60 and is recomputed only in setRecycleMode.
     */
    private int retentionDays = 60;
    private String coverPath;
    /**
     * getSelectedPositions returns this same set, so callers share and change it directly.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>();
    /**
     * Stays 0 until setSpanCount is called, so by default the "at most 6 columns" duration branch
     * applies.
     */
    private int spanCount;

    public ImageCoverAdapter(List<ImageItem> list, boolean videoMode) {
        super(list);
        // Type keys 0, 1 and 2 must match the values the items report as their type. Type 2 uses
        // the same staggered layout whatever the value of videoMode.
        addItemType(0, videoMode ? R.layout.item_video_detail : R.layout.item_album_detail);
        addItemType(1, videoMode ? R.layout.item_video_detail_liner : R.layout.item_album_detail_liner);
        addItemType(2, R.layout.item_album_detail_staggered);
        darkMode = AppUtils.isDarkTheme();
        this.videoMode = videoMode;
        cachePreviews = SharedPrefUtils.getBoolean2("cache_previews", true);
        try {
            randomBase = FileUtils.getScreenWidth() / 2;
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    /**
     * Re-reads the retention preference on each call, so a changed setting takes effect the next
     * time recycle mode is set.
     */
    public void setRecycleMode(boolean recycleMode) {
        this.recycleMode = recycleMode;
        retentionDays = computeRetentionDays();
    }

    @Override
    protected void convert(BaseViewHolder holder, ImageItem item) {
        if (item == null) {
            return;
        }
        String path = item.getImagePath();
        // Types 0 and 2 share loadPicture, which handles check boxes and the cover mark. Type 1 is
        // bound inline with a name, a size or countdown, a date and a background, and has no check
        // box.
        switch (holder.getItemViewType()) {
            case 0:
                loadPicture(holder, item, path);
                break;
            case 1:

                if (!TextUtils.isEmpty(path)) {
                    if (cachePreviews) {
                        Glide.with(mContext)
                                .load(path)
                                .placeholder(darkMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                                .into((ImageView) holder.getView(R.id.picture_iv));
                    } else {
                        // No-cache variant: skips both Glide's memory and disk caches for this
                        // load.
                        RequestBuilder<?> glideRequest = Glide.with(mContext)
                                .load(path).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        glideRequest.placeholder(darkMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                                .into((ImageView) holder.getView(R.id.picture_iv));
                    }
                }

                holder.setText(R.id.file_name_tv, item.getName());
                // Outside recycle mode the byte size is shown. In recycle mode the same view holds
                // the time left before deletion.
                if (!recycleMode) {
                    holder.setText(R.id.file_size_tv, Formatter.formatFileSize(App.getInstance(), item.getSize()));
                } else {
                    holder.setText(R.id.file_size_tv, formatDeleteTime(item.getDateModified()));
                }
                // In recycle mode dateModified is already in milliseconds. Otherwise it is in
                // seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms before formatting.
                holder.setText(R.id.file_create_time_tv,
                        AdClickUtils.formatRelativeDate(recycleMode ? item.getDateModified() : item.getDateModified() * 1000L));
                if (selectMode) {
                    setItemBackground((ViewGroup) holder.getView(R.id.background), item);
                } else {
                    setPlainBackground((ViewGroup) holder.getView(R.id.background), item);
                }

                // The duration is probed only when the item has none. If setDataSource or prepare
                // throws, the error is logged, the stored value is kept, and the player is still
                // released.
                if (videoMode) {
                    if (item.getDuration() <= 0) {
                        MediaPlayer mp = new MediaPlayer();
                        try {
                            mp.setDataSource(item.getImagePath());
                            mp.prepare();
                            item.setDuration(mp.getDuration());
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        } finally {
                            mp.release();
                        }
                    }
                    String duration = AdClickUtils.formatDuration(item.getDuration());
                    // A duration formatted as "0" hides the label in video mode.
                    if ("0".equals(duration)) {
                        holder.setVisible(R.id.video_icon_iv, false);
                    } else {
                        holder.setVisible(R.id.video_icon_iv, true);
                        holder.setText(R.id.video_icon_iv, duration);
                    }
                } else if (item.isVideo()) {
                    if (item.getDuration() <= 0) {
                        MediaPlayer mp = new MediaPlayer();
                        try {
                            mp.setDataSource(item.getImagePath());
                            mp.prepare();
                            item.setDuration(mp.getDuration());
                        } catch (Exception e) {
                            Logger.log(e.toString());
                        } finally {
                            mp.release();
                        }
                    }
                    String duration = AdClickUtils.formatDuration(item.getDuration());
                    if ("0".equals(duration)) {
                        holder.setText(R.id.video_icon_iv, "");
                    } else {
                        holder.setText(R.id.video_icon_iv, duration);
                    }
                    holder.setVisible(R.id.video_icon_iv, true);
                } else {
                    holder.setVisible(R.id.video_icon_iv, false);
                }


                // Recycle mode overrides the visibility chosen above: AppUtils.isVideoFile on the
                // path alone decides whether the icon shows.
                if (recycleMode) {
                    if (AppUtils.isVideoFile(item.getImagePath())) {
                        holder.setVisible(R.id.video_icon_iv, true);
                    } else {
                        holder.setVisible(R.id.video_icon_iv, false);
                    }
                }
                break;
            case 2:
                loadPicture(holder, item, path);
                ((RatioImageView) holder.getView(R.id.picture_iv)).setAspectRatio(randomBase, getCachedDelay(holder.getLayoutPosition()));
                break;
        }
    }

    /**
     * Shared binder for the grid and staggered layouts. It loads the thumbnail, then sets the
     * check box, duration, recycle countdown and cover mark, in that order, so the recycle block
     * can override the video icon.
     */
    private void loadPicture(BaseViewHolder holder, ImageItem item, String path) {
        if (!TextUtils.isEmpty(path)) {
            if (cachePreviews) {
                Glide.with(mContext)
                        .load(path)
                        .placeholder(darkMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                        .into((ImageView) holder.getView(R.id.picture_iv));
            } else {
                RequestBuilder<?> glideRequest = Glide.with(mContext)
                        .load(path).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                glideRequest.placeholder(darkMode ? R.color.image_place_holder_dark : R.color.image_place_holder)
                        .into((ImageView) holder.getView(R.id.picture_iv));
            }
        }

        // Registered on every bind, so check-box taps reach the adapter's child-click listener
        // even while the box is hidden.
        holder.addOnClickListener(R.id.check_box);
        if (selectMode) {
            holder.setChecked(R.id.check_box, item.isChecked());
            holder.setVisible(R.id.check_box, true);
            holder.setVisible(R.id.check_box_background, item.isChecked());
        } else {
            holder.setVisible(R.id.check_box, false);
            holder.setVisible(R.id.check_box_background, false);
        }


        if (videoMode) {
            // At six columns or fewer the duration is probed and shown. With more columns no probe
            // runs, and the icon shows with empty text.
            if (spanCount <= 6) {
                if (item.getDuration() <= 0) {
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(item.getImagePath());
                        mp.prepare();
                        item.setDuration(mp.getDuration());
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    } finally {
                        mp.release();
                    }
                }
                String duration = AdClickUtils.formatDuration(item.getDuration());
                if ("0".equals(duration)) {
                    holder.setVisible(R.id.video_icon_iv, false);
                } else {
                    holder.setVisible(R.id.video_icon_iv, true);
                    holder.setText(R.id.video_icon_iv, duration);
                }
            } else {
                holder.setVisible(R.id.video_icon_iv, true);
                holder.setText(R.id.video_icon_iv, "");
            }
        } else if (item.isVideo()) {
            if (spanCount <= 6) {
                if (item.getDuration() <= 0) {
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(item.getImagePath());
                        mp.prepare();
                        item.setDuration(mp.getDuration());
                    } catch (Exception e) {
                        Logger.log(e.toString());
                    } finally {
                        mp.release();
                    }
                }
                String duration = AdClickUtils.formatDuration(item.getDuration());
                if ("0".equals(duration)) {
                    holder.setText(R.id.video_icon_iv, "");
                } else {
                    holder.setText(R.id.video_icon_iv, duration);
                }
            } else {
                holder.setText(R.id.video_icon_iv, "");
            }
            holder.setVisible(R.id.video_icon_iv, true);
        } else {
            holder.setVisible(R.id.video_icon_iv, false);
        }


        // In recycle mode the video icon depends only on the path check, and the delete-time label
        // is made visible, since the layout may hide it.
        if (recycleMode) {
            if (AppUtils.isVideoFile(item.getImagePath())) {
                holder.setVisible(R.id.video_icon_iv, true);
            } else {
                holder.setVisible(R.id.video_icon_iv, false);
            }
            holder.setVisible(R.id.delete_time_tv, true);
            holder.setText(R.id.delete_time_tv, formatDeleteTime(item.getDateModified()));
        }

        // When coverPath is null the cover mark's visibility is left as the layout or a previous
        // bind set it.
        if (coverPath != null) {
            if (coverPath.equals(item.getImagePath())) {
                holder.setVisible(R.id.cover_mark_iv, true);
            } else {
                holder.setVisible(R.id.cover_mark_iv, false);
            }
        }
    }

    /**
     * Maps the file_retention_period preference to days: 1 gives 30, 2 gives 10, and 0 or any
     * other value gives 60.
     */
    private int computeRetentionDays() {
        switch (SharedPrefUtils.getInt2("file_retention_period", 0)) {
            case 1:
                return 30;
            case 2:
                return 10;
            default:
                return 60;
        }
    }

    /**
     * nextFloat lies in [0, 1), so the result lies in [0.5, 1.5) × randomBase. For example, a base
     * of 540 with a seed of 0.2 gives (int)(540 × 0.7) = 378.
     */
    private int randomDelay() {
        float seed = new Random().nextFloat();
        return (int) (randomBase * (seed + 0.5));
    }

    /**
     * Returns the size stored for a layout position, creating it on first use. If the sparse-array
     * access throws, the error is logged and randomBase / 2 is returned without being cached.
     */
    private int getCachedDelay(int location) {
        try {
            // A position without a stored size gets a new random one, whatever the binding order.
            if (randomCache.indexOfKey(location) < 0) {
                int delay = randomDelay();
                randomCache.put(location, delay);
                return delay;
            } else {
                return randomCache.get(location);
            }
        } catch (Exception e) {
            Logger.logError(e.toString());
            return randomBase / 2;
        }
    }

    /**
     * Returns the time left before a recycled file is removed: its timestamp in ms, plus the
     * retention period, minus now. The largest non-zero unit among days, hours and minutes is
     * shown, using the singular string when the count is 1.
     */
    private String formatDeleteTime(Long dateModified) {
        if (dateModified == null) {
            return "";
        }

        long currentMillis = System.currentTimeMillis();
        long expireInterval = dateModified - currentMillis + retentionDays * 86400000L;
        // Adds one minute so the count rounds up. With 60-day retention and a file deleted 59.5
        // days ago, the interval is 12 h 1 min, which gives days 0 and hours 12, so the hour
        // string is used with 12.
        expireInterval += 60000L;
        long days = expireInterval / 86400000L;
        long hours = (expireInterval - days * 86400000L) / 3600000L;
        long minutes = (expireInterval - days * 86400000L - hours * 3600000L) / 60000L;
        // Past expiry the interval is negative and none of the counts is above 0, so the minute
        // branch runs with a zero or negative count.
        if (days > 0) {
            return days == 1 ? mContext.getString(R.string.delete_file_time_one_day) : mContext.getString(R.string.delete_file_time_day, days);
        } else if (hours > 0) {
            return hours == 1 ? mContext.getString(R.string.delete_file_time_one_hour) : mContext.getString(R.string.delete_file_time_hour, hours);
        } else {
            return minutes == 1 ? mContext.getString(R.string.delete_file_time_one_minute) : mContext.getString(R.string.delete_file_time_minute, minutes);
        }
    }

    /**
     * Only stores the flag. The caller must refresh the list so check boxes and backgrounds
     * redraw.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * The item whose path equals this string gets the cover mark, and every other item has the
     * mark hidden.
     */
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setPlainBackground(ViewGroup viewGroup, ImageItem item) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setBackgroundColor(App.getInstance().getResources().getColor(darkMode ? R.color.black_light_dark : R.color.white_light));
    }

    /**
     * Checked items get the translucent highlight, and unchecked items get the theme's plain row
     * color, the same color setPlainBackground uses.
     */
    public void setItemBackground(ViewGroup viewGroup, ImageItem item) {
        if (viewGroup == null) {
            return;
        }
        if (item.isChecked()) {
            // translucent highlight for checked items
            viewGroup.setBackgroundColor(0x263A7EFB);
        } else {
            viewGroup.setBackgroundColor(App.getInstance().getResources().getColor(darkMode ? R.color.black_light_dark : R.color.white_light));
        }
    }

    public void resetBackground(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        viewGroup.setBackgroundColor(App.getInstance().getResources().getColor(darkMode ? R.color.black_light_dark : R.color.white_light));
    }

    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    /**
     * Resets only the items' checked flags. It neither empties selectedPositions nor refreshes
     * views, so rows update on their next bind.
     */
    public void clearSelection() {
        for (ImageItem imageItem : getData()) {
            imageItem.setChecked(false);
        }
    }
}
