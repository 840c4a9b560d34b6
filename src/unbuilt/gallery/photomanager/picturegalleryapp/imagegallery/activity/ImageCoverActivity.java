/*
 * Lets the user choose which image or video serves as an album's cover. initViews reads the intent
 * extras, builds the folder key and sort key, then sets up the grid and the cover switch. Items
 * come either straight from a parcelable list in the intent or from a background load that reads
 * the fragments' cached buckets and falls back to MediaStore queries. Loaded items are sorted by
 * the saved preference, and updateCoverPath then highlights the stored cover or the first item.
 * Tapping an item or toggling the switch writes or deletes the ImageCover row keyed by folderPath
 * and posts a RefreshEvent; the ignoreSwitch flag coordinates these two listeners.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.ViewIds;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.ImageCoverAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageCover;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ThemeUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager;
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.MyFastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import unnamed.GalleryDatabase;
import unnamed.Logger;
import unnamed.PhotosFragment;
import unnamed.RefreshEvent;
import unnamed.VideosFragment;

/**
 * @Function     更改封面
 */
public final class ImageCoverActivity extends BaseActivity {
    /**
     * Grid adapter that draws the items and highlights coverPath; every use is null-checked.
     */
    private ImageCoverAdapter adapter;
    private WrapContentGridLayoutManager layoutManager;
    /**
     * Backing list for the grid. initRecyclerView replaces it with the intent's list when there is
     * no album id; otherwise loadData clears and refills it on the UI thread.
     */
    private ArrayList<ImageItem> items = new ArrayList();
    private String albumId;
    /**
     * Key for the cover row in GalleryDatabase. For videos initViews appends "_video", so the
     * photo and video covers of one folder are stored as separate rows.
     */
    private String folderPath;
    /**
     * Path of the item currently highlighted as cover; it stays null until updateCoverPath or a
     * click sets it.
     */
    private String coverPath;
    /**
     * Set just before an item click unchecks the switch programmatically, so the switch listener
     * skips its reset to the first item; the listener clears it again.
     */
    private boolean ignoreSwitch;
    /**
     * Suffix for the per-album sort preference keys, built in initViews as the album id or name
     * plus "_video" or "_photo".
     */
    private String albumKey = "";
    private boolean isVideo;
    /**
     * Memo of views already found by id, filled by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Loads off the main thread because the fallback path runs MediaStore queries.
     */
    private final void startLoading() {
        new Thread(() -> loadData(this)).start();
    }

    /**
     * Reads the bucket list that the photos or videos fragment keeps at index
     * extra_album_position. If that lookup throws (for example when the extra is missing and the
     * index is -1), it queries MediaStore for the album instead. The result is handed to the UI
     * thread, because items and the adapter are only changed there.
     */
    private static final void loadData(ImageCoverActivity activity) {
        ArrayList<ImageItem> bucketList;
        try {
            if (activity.isVideo) {
                bucketList = ((ImageBucket) VideosFragment.Companion.getMAppInfos()
                        .get(activity.getIntent().getIntExtra("extra_album_position", -1))).bucketList;
            } else {
                bucketList = ((ImageBucket) PhotosFragment.Companion.getMAppInfos()
                        .get(activity.getIntent().getIntExtra("extra_album_position", -1))).bucketList;
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            // Fall back to querying the media store directly
            if (activity.isVideo) {
                bucketList = activity.loadVideos();
            } else {
                bucketList = activity.loadImages();
            }
        }
        // An activity that is already finishing gets no UI update, so a closed screen's adapter is
        // not touched.
        if (activity.isFinishing()) {
            return;
        }
        final ArrayList<ImageItem> loaded = bucketList;
        activity.runOnUiThread(() -> {
            activity.items.clear();
            activity.items.addAll(loaded);
            // Sorting comes before updateCoverPath because its fallback cover is items.get(0), so
            // the default cover is the first item in the user's sort order.
            activity.sortItems();
            activity.updateCoverPath();
            if (activity.adapter != null) {
                activity.adapter.setNewData(activity.items);
            }
        });
    }

    /**
     * An empty list closes the screen. When the database holds a row for folderPath, its image
     * path is used; otherwise the first item is used. If the row is null or its path is null or
     * empty, the first item is used too. Example: no stored row and items starting with "/a/x.jpg"
     * gives coverPath "/a/x.jpg".
     */
    private final void updateCoverPath() {
        if (this.items.size() == 0) {
            this.finish();
        } else {
            if (GalleryDatabase.getInstance().containsImageCover(this.folderPath)) {
                ImageCover cover = GalleryDatabase.getInstance().getImageCoverByPath(this.folderPath);
                if (cover != null) {
                    this.coverPath = cover.getImagePath();
                }
            } else {
                this.coverPath = this.items.get(0).getImagePath();
            }

            if (TextUtils.isEmpty(this.coverPath)) {
                this.coverPath = this.items.get(0).getImagePath();
            }

            if (adapter != null) {
                adapter.setCoverPath(this.coverPath);
            }

        }
    }

    /**
     * Highlights the chosen item at once, then inserts or updates the folder's cover row with its
     * path.
     */
    private final void setCover(ImageItem item, boolean isReset) {
        this.coverPath = item.getImagePath();

        if (adapter != null)
            adapter.setCoverPath(this.coverPath);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (GalleryDatabase.getInstance().containsImageCover(this.folderPath)) {
            ImageCover cover = GalleryDatabase.getInstance().getImageCoverByPath(this.folderPath);
            cover.setImagePath(this.coverPath);
            GalleryDatabase.getInstance().updateImageCover(cover);
        } else {
            ImageCover cover = new ImageCover();
            cover.setAlbumId(this.albumId);
            cover.setFolderPath(this.folderPath);
            cover.setImagePath(this.coverPath);
            GalleryDatabase.getInstance().saveImageCover(cover);
        }

        // The event type tells listeners whether the video or the photo album list needs
        // refreshing.
        EventBus.getDefault().post(new RefreshEvent(this.isVideo ? RefreshEvent.COVER_VIDEO : RefreshEvent.COVER_PHOTO));
    }

    /**
     * Returns every video in the bucket, newest modification first, each mapped to an ImageItem
     * that includes its duration.
     */
    private final ArrayList<ImageItem> loadVideos() {
        ArrayList images = new ArrayList();
        String[] projection = new String[]{"_data", "_size", "_display_name", "date_modified", "title", "duration", "datetaken", "description"};
        String[] selectionArgs = this.albumId != null ? new String[]{this.albumId} : null;
        Cursor cursor = null;

        try {
            cursor = App.getInstance().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", selectionArgs, "date_modified desc");
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndexOrThrow("_data");
                int title = cursor.getColumnIndexOrThrow("_display_name");
                int size = cursor.getColumnIndexOrThrow("_size");
                int dateModify = cursor.getColumnIndexOrThrow("date_modified");
                int duration = cursor.getColumnIndexOrThrow("duration");
                int dateTaken = cursor.getColumnIndexOrThrow("datetaken");
                int descrip = cursor.getColumnIndexOrThrow("description");

                do {
                    ImageItem item = new ImageItem();
                    String imagePath = cursor.getString(data);
                    String name = cursor.getString(title);
                    long imageSize = cursor.getLong(size);
                    long dateM = cursor.getLong(dateModify);
                    long videoDuration = cursor.getLong(duration);
                    long taken = cursor.getLong(dateTaken);
                    String descrip2 = cursor.getString(descrip);
                    item.setImagePath(imagePath);

                    try {
                        // The name is the path after the last slash: "/a/b/clip.mp4" gives
                        // "clip.mp4". A path with no slash gives lastIndexOf -1, so substring(0)
                        // keeps the whole path. A null path throws here, and the display name is
                        // used instead.
                        int i = imagePath.lastIndexOf("/") + 1;
                        String fileName = imagePath.substring(i);
                        item.setName(fileName);
                    } catch (Exception e) {
                        Logger.error(e.toString());
                        item.setName(name);
                    }

                    item.setSize(imageSize);
                    item.setDateModified(dateM);
                    item.setDuration(videoDuration);
                    item.setDateTaken(taken);
                    item.setDescription(descrip2);
                    images.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }

        }

        return images;
    }

    /**
     * Same mapping as loadVideos but for images. Videos are appended at the end, so the list holds
     * images then videos until sortItems reorders them.
     */
    private final ArrayList<ImageItem> loadImages() {
        ArrayList images = new ArrayList();
        String[] projection = new String[]{"_data", "_size", "_display_name", "date_modified", "title", "datetaken", "description"};
        String[] selectionArgs = this.albumId != null ? new String[]{this.albumId} : null;
        Cursor cursor = null;

        try {
            cursor = App.getInstance().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", selectionArgs, "date_modified desc");
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndexOrThrow("_data");
                int title = cursor.getColumnIndexOrThrow("_display_name");
                int size = cursor.getColumnIndexOrThrow("_size");
                int dateModify = cursor.getColumnIndexOrThrow("date_modified");
                int dateTaken = cursor.getColumnIndexOrThrow("datetaken");
                int descrip = cursor.getColumnIndexOrThrow("description");

                do {
                    ImageItem item = new ImageItem();
                    String imagePath = cursor.getString(data);
                    String name = cursor.getString(title);
                    long dateM = cursor.getLong(dateModify);
                    long imageSize = cursor.getLong(size);
                    long taken = cursor.getLong(dateTaken);
                    String descrip2 = cursor.getString(descrip);
                    item.setImagePath(imagePath);

                    try {
                        int i = imagePath.lastIndexOf("/") + 1;
                        String fileName = imagePath.substring(i);
                        item.setName(fileName);
                    } catch (Exception e) {
                        Logger.error(e.toString());
                        item.setName(name);
                    }

                    item.setSize(imageSize);
                    item.setDateModified(dateM);
                    item.setDateTaken(taken);
                    item.setDescription(descrip2);
                    images.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        // The include_video preference defaults to true, so albums show their videos unless the
        // user turned this off.
        if (SharedPrefUtils.getBoolean2("include_video", true)) {
            images.addAll(this.loadVideos());
        }

        return images;
    }

    /**
     * The per-album key "sort_type_detail_" + albumKey wins; otherwise the global
     * "sort_type_detail" is used, defaulting to 0. Codes: 0 date modified, 1 name, 2 size, 3 date
     * taken. Any other value leaves the loaded order. initViews has already passed the saved sort
     * order to GalleryActivity.
     */
    private final void sortItems() {
        if (this.items.size() > 0) {
            int sortType = SharedPrefUtils.getInt2("sort_type_detail_" + this.albumKey, SharedPrefUtils.getInt2("sort_type_detail", 0));
            switch (sortType) {
                case 0:
                    Collections.sort(this.items, new GalleryActivity.DateModifiedComparator());
                    break;
                case 1:
                    Collections.sort(this.items, new GalleryActivity.NameComparator());
                    break;
                case 2:
                    Collections.sort(this.items, new GalleryActivity.SizeComparator());
                    break;
                case 3:
                    Collections.sort(this.items, new GalleryActivity.DateTakenComparator());
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_cover;
    }

    /**
     * Order matters here: the extras and keys must be set before initRecyclerView, which may load
     * and pick a cover at once. setupCoverSwitch runs last and reads the database with the final
     * folderPath.
     */
    @Override
    public void initViews() {
        titleBar.setTitle(getString(R.string.set_cover));
        this.albumId = getIntent().getStringExtra("extra_album_id");
        this.isVideo = getIntent().getBooleanExtra("extra_video", false);
        this.folderPath = getIntent().getStringExtra("extra_folder_path");
        // Without a folder path there is no key to store a cover under, so the screen closes.
        if (TextUtils.isEmpty(this.folderPath)) {
            finish();
        } else {
            if (this.isVideo) {
                this.folderPath = this.folderPath + "_video";
            }

            // Example: id "42" with isVideo gives albumKey "42_video"; with no id, album name
            // "Camera" for photos gives "Camera_photo".
            this.albumKey = getIntent().getStringExtra("extra_album_name");
            if (!TextUtils.isEmpty(this.albumId)) {
                this.albumKey = this.albumId;
            }

            this.albumKey = this.albumKey + (this.isVideo ? "_video" : "_photo");
            // The sort direction comes from the per-album key, falling back to the global
            // "sort_order_detail", default 1.
            GalleryActivity.Companion.setSortOrder(SharedPrefUtils.getInt2("sort_order_detail_" + this.albumKey, SharedPrefUtils.getInt2("sort_order_detail", 1)));
            this.initRecyclerView();
            this.setupCoverSwitch();
        }
    }

    /**
     * Only non-null results are cached, so an id with no view is looked up again on each call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Checked means no custom cover row exists, so the album uses its automatic first-item cover.
     * When the user toggles it, the highlight resets to the first item. Checking deletes the
     * stored row. Unchecking stores the first item as an explicit cover. Both cases post a
     * RefreshEvent.
     */
    private final void setupCoverSwitch() {

        ((SwitchCompat) this.findCachedView(ViewIds.COVER_SWITCH)).setChecked(!GalleryDatabase.getInstance().containsImageCover(this.folderPath));

        ((SwitchCompat) this.findCachedView(ViewIds.COVER_SWITCH)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            Logger.debugValue(isChecked);
            // A programmatic uncheck from an item click lands here and only consumes the flag. The
            // clicked item's cover is then kept instead of being replaced by the first item.
            if (ImageCoverActivity.this.ignoreSwitch) {
                ImageCoverActivity.this.ignoreSwitch = false;
            } else {
                // With nothing loaded there is no first item to fall back to, so the toggle has no
                // effect.
                if (ImageCoverActivity.this.items.size() <= 0) {
                    return;
                }
                ImageCoverActivity.this.coverPath = ((ImageItem) ImageCoverActivity.this.items.get(0)).getImagePath();

                if (adapter != null)
                    adapter.setCoverPath(ImageCoverActivity.this.coverPath);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                if (isChecked) {
                    if (GalleryDatabase.getInstance().containsImageCover(ImageCoverActivity.this.folderPath)) {
                        ImageCover cover = GalleryDatabase.getInstance().getImageCoverByPath(ImageCoverActivity.this.folderPath);
                        GalleryDatabase.getInstance().deleteImageCover(cover);
                    }
                } else if (GalleryDatabase.getInstance().containsImageCover(ImageCoverActivity.this.folderPath)) {
                    ImageCover cover = GalleryDatabase.getInstance().getImageCoverByPath(ImageCoverActivity.this.folderPath);
                    cover.setImagePath(ImageCoverActivity.this.coverPath);
                    GalleryDatabase.getInstance().updateImageCover(cover);
                } else {
                    ImageCover cover = new ImageCover();
                    cover.setAlbumId(ImageCoverActivity.this.albumId);
                    cover.setFolderPath(ImageCoverActivity.this.folderPath);
                    cover.setImagePath(ImageCoverActivity.this.coverPath);
                    GalleryDatabase.getInstance().saveImageCover(cover);
                }

                EventBus.getDefault().post(new RefreshEvent(ImageCoverActivity.this.isVideo ? RefreshEvent.COVER_VIDEO : RefreshEvent.COVER_PHOTO));
            }
        });
    }

    /**
     * Builds a three-column grid with an empty adapter. coverPath is usually still null at this
     * point, so the highlight appears once updateCoverPath runs.
     */
    private final void initRecyclerView() {
        int themeColor = ThemeUtils.getThemeColor();

        MyFastScrollRecyclerView recyclerView = (MyFastScrollRecyclerView) this.findCachedView(ViewIds.FAST_SCROLL_RECYCLER);
        if (recyclerView != null) {
            recyclerView.setBubbleColor(themeColor);
            recyclerView.setTrackColor(themeColor);
            recyclerView.setBubbleVisible(false);
        }

        ((MyFastScrollRecyclerView) this.findCachedView(ViewIds.FAST_SCROLL_RECYCLER)).setHasFixedSize(true);
        this.adapter = new ImageCoverAdapter(null, false);
        this.layoutManager = new WrapContentGridLayoutManager(this, 3);

        ((MyFastScrollRecyclerView) this.findCachedView(ViewIds.FAST_SCROLL_RECYCLER)).setLayoutManager(this.layoutManager);
        if (adapter != null)
            adapter.openLoadAnimation();

        if (adapter != null)
            adapter.setCoverPath(this.coverPath);

        MyFastScrollRecyclerView listView = (MyFastScrollRecyclerView) this.findCachedView(ViewIds.FAST_SCROLL_RECYCLER);
        if (listView != null) {
            listView.setAdapter(this.adapter);
        }
        // No album id: the items come synchronously from the intent's "extra_album" list, and
        // requireNonNull throws if it is missing. With an album id, loading is asynchronous.
        if (TextUtils.isEmpty(this.albumId)) {
            if (this.getIntent() == null) {
                this.finish();
                return;
            }

            ArrayList albumItems = this.getIntent().getParcelableArrayListExtra("extra_album");
            Objects.requireNonNull(albumItems);
            this.items = albumItems;
            this.updateCoverPath();
            if (adapter != null)
                adapter.setNewData(this.items);
        } else {
            this.startLoading();
        }
        setupItemClick();
    }

    /**
     * A tapped item becomes the stored cover. If the switch was on (automatic cover), ignoreSwitch
     * is set before unchecking it, because setChecked calls the listener synchronously. Without
     * the flag, the listener would save the first item and setCover would then overwrite it.
     */
    private final void setupItemClick() {
        if (adapter != null)
            adapter.setOnItemClickListener((adapter, view, position) -> {
                ImageItem item;
                // A failed lookup (for example a stale position) is logged, and the click is
                // ignored.
                try {
                    item = (ImageItem) adapter.getItem(position);
                } catch (Exception e) {
                    Logger.error(e.toString());
                    return;
                }
                if (item == null) {
                    return;
                }
                Logger.debug("position: " + position + "  ,item：" + item);
                if (((SwitchCompat) this.findCachedView(ViewIds.COVER_SWITCH)).isChecked()) {
                    // Unchecking the switch here must not reset the cover in its listener
                    this.ignoreSwitch = true;
                    ((SwitchCompat) this.findCachedView(ViewIds.COVER_SWITCH)).setChecked(false);
                }

                this.setCover(item, false);
            });
    }
}
