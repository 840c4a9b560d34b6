/*
 * Builds the gallery's list of video folders. It reads every video row from the device's
 * MediaStore, groups the rows by bucket id into ImageBucket objects and copies favorites into one
 * extra bucket. getVideoBuckets is the entry point: it calls loadVideos to rebuild bucketMap and
 * favoritesBucket from scratch, copies the map values into a list, sorts that list with the
 * comparator chosen in shared preferences, and puts the favorites bucket first when it holds
 * items. The comparators read the shared sortOrder field, so it is set from preferences before any
 * sort runs. Excluded folders and favorites are read again from GalleryDatabase on each load.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.GalleryDatabase;
import unnamed.BucketListEvent;
import unnamed.Logger;

/**
 * Process-wide singleton whose bucket map and favorites bucket are overwritten on every
 * getVideoBuckets call.
 */
public class VideoBucketLoader {

    private static VideoBucketLoader instance;
    private Context context;
    private ContentResolver contentResolver;
    /**
     * Buckets are keyed by MediaStore BUCKET_ID, so all videos that share a bucket id land in one
     * ImageBucket; the map is cleared at the start of each load.
     */
    private HashMap<String, ImageBucket> bucketMap = new HashMap<>();
    /**
     * Pseudo-bucket that holds its own copy of each favorite video's item. A new instance is made
     * on each load, so lists handed out earlier are not changed.
     */
    private ImageBucket favoritesBucket;
    // 1 = descending order
    int sortOrder;

    /**
     * The argument is ignored: the instance is always built with App.getAppContext(), so only the
     * application context is held.
     */
    public static VideoBucketLoader getInstance(Context context) {
        if (instance == null)
            instance = new VideoBucketLoader(App.getAppContext());

        return instance;
    }

    private VideoBucketLoader(Context context) {
        this.contentResolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * Fills bucketMap and favoritesBucket from one MediaStore query. An exception inside the loop
     * is logged and ends the scan, keeping the buckets built up to that row; the cursor is closed
     * in every case.
     */
    private void loadVideos() {

        bucketMap.clear();

        // A fresh favorites bucket is made before the query, so a failed or empty query still
        // leaves a non-null bucket for getVideoBuckets and for the event posted below.
        favoritesBucket = new ImageBucket();
        favoritesBucket.bucketList = new ArrayList<>();
        favoritesBucket.bucketName = context.getString(R.string.favorites);

        Favorite favorite;
        // Both lists are read once per load and checked against every row, so the loop does work
        // proportional to rows times (favorites plus excluded folders).
        List<Favorite> favoriteList = GalleryDatabase.getInstance().getFavorites();

        ExcludedFolder excludedFolder;
        List<ExcludedFolder> excludedFolders = GalleryDatabase.getInstance().getExcludedFolders();

        // When true, excluded folders are ignored and every video is listed.
        boolean showExcludedFolders = SharedPrefUtils.getBoolean2("show_excluded_folders", false);

        Cursor cursor = null;

        try {

            String[] projection;
            // RELATIVE_PATH and VOLUME_NAME are requested only on Android 11 (R) and later. The
            // index lookups and reads below repeat the same version check, so they never ask for a
            // column that is not in the projection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Images.Media.DESCRIPTION, MediaStore.Video.Media.RELATIVE_PATH,
                        MediaStore.Video.Media.VOLUME_NAME};
            } else {
                projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN,
                        MediaStore.Images.Media.DESCRIPTION};
            }

            // Rows come back newest DATE_MODIFIED first, so the first item added to each bucket is
            // its most recently modified video; the comparators below read index 0 for that.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");

            // A null cursor or zero rows skips the loop and leaves the map and favorites empty.
            if (cursor != null && cursor.moveToFirst()) {

                int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                int bucketNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
                int dateModifiedIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                int displayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                int dateTakenIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN);
                int descriptionIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DESCRIPTION);

                // These stay 0 below Android 11, where they are never read.
                int relativeIndex = 0;
                int volumeIndex = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    relativeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RELATIVE_PATH);
                    volumeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.VOLUME_NAME);
                }

                do {

                    String imageId = cursor.getString(idIndex);
                    String path = cursor.getString(dataIndex);

                    String bucketName = cursor.getString(bucketNameIndex);
                    String bucketId = cursor.getString(bucketIdIndex);
                    long dateModified = cursor.getLong(dateModifiedIndex);
                    String imageName = cursor.getString(displayNameIndex);
                    long size = cursor.getLong(sizeIndex);
                    long duration = cursor.getLong(durationIndex);
                    long dateTaken = cursor.getLong(dateTakenIndex);
                    String description = cursor.getString(descriptionIndex);

                    // Below Android 11 these stay empty strings on every bucket and item.
                    String relativePath = "";
                    String volumePath = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        relativePath = cursor.getString(relativeIndex);
                        volumePath = cursor.getString(volumeIndex);
                    }

                    // A row is skipped when its path contains any excluded folder's path as a
                    // substring; for example, excluded "/sdcard/Movies" drops
                    // "/sdcard/Movies/clip.mp4". An empty path never matches. A skipped row is
                    // also left out of favorites, because the favorites check comes later in the
                    // same pass.
                    if (!showExcludedFolders) {
                        if (excludedFolders.size() > 0) {
                            boolean isExist = false;
                            for (int i = 0; i < excludedFolders.size(); i++) {
                                excludedFolder = excludedFolders.get(i);

                                isExist = !TextUtils.isEmpty(path) && path.contains(excludedFolder.getPath());
                                if (isExist)
                                    break;
                            }
                            if (isExist)
                                continue;
                        }
                    }

                    // The first row seen for a bucket id creates the bucket and sets its name,
                    // folder path, relative path and volume from that row.
                    ImageBucket bucket = bucketMap.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucketMap.put(bucketId, bucket);
                        bucket.bucketList = new ArrayList<>();
                        bucket.bucketName = bucketName;
                        bucket.bucketId = bucketId;
                        // The folder is the path up to the last slash; for example,
                        // "/sdcard/DCIM/Camera/a.mp4" gives "/sdcard/DCIM/Camera".
                        bucket.folderPath = path.substring(0, path.lastIndexOf("/"));
                        bucket.relativeFolderPath = relativePath;
                        bucket.volume = volumePath;
                    }

                    // count tracks the items added to this bucket, and CountComparator sorts on
                    // it.
                    bucket.count++;
                    ImageItem item = new ImageItem();
                    item.setImageId(imageId);
                    item.setImagePath(path);
                    item.setDateModified(dateModified);
                    // The name is the path's last segment ("a.mp4" in the example above). If
                    // taking it throws, the MediaStore display name is used instead.
                    try {
                        item.setName(path.substring(path.lastIndexOf("/") + 1));
                    } catch (Exception e) {
                        Logger.log(e.toString());
                        item.setName(imageName);
                    }
                    item.setSize(size);
                    item.setDuration(duration);
                    item.setDateTaken(dateTaken);
                    item.setDescription(description);
                    item.volume = volumePath;
                    bucket.bucketList.add(item);

                    if (favoriteList.size() > 0) {
                        for (int i = 0; i < favoriteList.size(); i++) {
                            favorite = favoriteList.get(i);
                            // The path must equal a favorite's path exactly. Each matching
                            // favorite entry adds its own new ImageItem, so favorites items are
                            // separate objects from the folder bucket's items.
                            if (favorite.getPath().equals(path)) {
                                favoritesBucket.count++;
                                item = new ImageItem();
                                item.setImageId(imageId);
                                item.setImagePath(path);
                                item.setDateModified(dateModified);
                                try {
                                    item.setName(path.substring(path.lastIndexOf("/") + 1));
                                } catch (Exception e) {
                                    Logger.log(e.toString());
                                    item.setName(imageName);
                                }
                                item.setSize(size);
                                item.setDuration(duration);
                                item.setDateTaken(dateTaken);
                                item.setDescription(description);
                                item.volume = volumePath;
                                favoritesBucket.bucketList.add(item);
                            }
                        }
                    }

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            Logger.log(e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        // When App.postFavoritesEvent is set, the favorites list is posted on the default EventBus
        // after every load, including one that stopped partway.
        if (App.postFavoritesEvent)
            org.greenrobot.eventbus.EventBus.getDefault().post(new BucketListEvent(favoritesBucket.bucketList, false));
    }

    /**
     * Queries MediaStore again on each call and returns a new list. The favorites bucket comes
     * first, only when it has items, followed by the folder buckets in the chosen order.
     */
    public List<ImageBucket> getVideoBuckets() {

        loadVideos();

        // HashMap iteration order is unspecified, so the list has a defined order only after a
        // comparator runs.
        List<ImageBucket> bucketList = new ArrayList<>();
        Iterator iterator = bucketMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            bucketList.add((ImageBucket) pair.getValue());
        }

        // The video-specific preference wins, falling back to the general one and then to 1. It
        // must be set before sorting, since every comparator below except SortOrderComparator
        // reads this field directly; SortOrderComparator gets it through setSortOrder.
        sortOrder = SharedPrefUtils.getInt2("sort_order_video", SharedPrefUtils.getInt2("sort_order", 1));

        if (bucketList.size() > 0) {
            try {
                // Uses the same fallback chain: the video key, then the general key, then 0. The
                // values map as 0 date modified, 1 SortOrderComparator, 2 item count, 3 path and 4
                // date taken; any other value leaves the HashMap order.
                int sortType = SharedPrefUtils.getInt2("sort_type_video", SharedPrefUtils.getInt2("sort_type", 0));
                switch (sortType) {
                    case 0:
                        Collections.sort(bucketList, new DateModifiedComparator());
                        break;

                    case 1:
                        SortOrderComparator sortOrderComparator = new SortOrderComparator();
                        sortOrderComparator.setSortOrder(sortOrder);
                        Collections.sort(bucketList, sortOrderComparator);
                        break;

                    case 2:
                        Collections.sort(bucketList, new CountComparator());
                        break;

                    case 3:
                        Collections.sort(bucketList, new PathComparator());
                        break;

                    case 4:
                        Collections.sort(bucketList, new DateTakenComparator());
                        break;
                }

            } catch (Exception e) {
                // A comparator exception is logged and the list is returned in whatever order
                // sorting had reached, with favorites still added.
                Logger.log(e.toString());
            }
            // Favorites go ahead of the sorted buckets and take no part in the sort.
            if (favoritesBucket.bucketList.size() > 0)
                bucketList.add(0, favoritesBucket);
        }

        return bucketList;
    }

    /**
     * Orders buckets by the DATE_MODIFIED of their first item, which is their newest video given
     * the query order. With sortOrder 1 the order is descending: comparing newest times 200 and
     * 100 gives Long.compare(100, 200) = -1, so the 200 bucket comes first. Empty buckets sort
     * first in both directions.
     */
    class DateModifiedComparator implements Comparator<ImageBucket> {
        @Override
        public int compare(ImageBucket ib1, ImageBucket ib2) {

            if (ib1.bucketList.size() == 0 && ib2.bucketList.size() == 0)
                return 0;

            else if (ib1.bucketList.size() == 0)
                return -1;

            else if (ib2.bucketList.size() == 0)
                return 1;

            else if (1 == sortOrder)
                return Long.compare(ib2.bucketList.get(0).getDateModified(), ib1.bucketList.get(0).getDateModified());

            else
                return Long.compare(ib1.bucketList.get(0).getDateModified(), ib2.bucketList.get(0).getDateModified());
        }
    }

    /**
     * Same shape as the date-modified comparator but reads DATE_TAKEN of the first item. That item
     * is the most recently modified video, not necessarily the one taken last.
     */
    class DateTakenComparator implements Comparator<ImageBucket> {
        @Override
        public int compare(ImageBucket ib1, ImageBucket ib2) {
            if (ib1.bucketList.size() == 0 && ib2.bucketList.size() == 0)
                return 0;

            else if (ib1.bucketList.size() == 0)
                return -1;

            else if (ib2.bucketList.size() == 0)
                return 1;

            else if (1 == sortOrder)
                return Long.compare(ib2.bucketList.get(0).getDateTaken(), ib1.bucketList.get(0).getDateTaken());

            else
                return Long.compare(ib1.bucketList.get(0).getDateTaken(), ib2.bucketList.get(0).getDateTaken());
        }
    }

    /**
     * Compares the full path of each bucket's first item, ignoring case. Empty buckets and then
     * null paths sort first, and sortOrder 1 reverses the text order.
     */
    class PathComparator implements Comparator<ImageBucket> {
        @Override
        public int compare(ImageBucket ib1, ImageBucket ib2) {

            if (ib1.bucketList.size() == 0 && ib2.bucketList.size() == 0)
                return 0;

            else if (ib1.bucketList.size() == 0)
                return -1;

            else if (ib2.bucketList.size() == 0)
                return 1;

            String path1 = ib1.bucketList.get(0).getImagePath();
            String path2 = ib2.bucketList.get(0).getImagePath();

            if (path1 == null && path2 == null)
                return 0;

            else if (path1 == null)
                return -1;

            else if (path2 == null)
                return 1;

            else if (1 == sortOrder)
                return path2.compareToIgnoreCase(path1);

            else
                return path1.compareToIgnoreCase(path2);
        }
    }

    /**
     * Compares item counts only, with no empty-list checks because count is read directly. With
     * sortOrder 1 the larger folder comes first, for example 12 before 5.
     */
    class CountComparator implements Comparator<ImageBucket> {
        @Override
        public int compare(ImageBucket ib1, ImageBucket ib2) {

            if (1 == sortOrder)
                return Integer.compare(ib2.count, ib1.count);

            else
                return Integer.compare(ib1.count, ib2.count);
        }
    }

}
