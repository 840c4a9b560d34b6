/*
 * Builds the gallery's list of video folders from the device's MediaStore. getVideoBuckets calls
 * loadVideos, which reads every external video, newest-modified first. It skips videos under
 * excluded folders unless a preference allows them, groups the rest into ImageBucket objects keyed
 * by bucket id in bucketMap, and copies favorited videos into a separate leading bucket. The
 * buckets are then sorted with a comparator chosen from shared preferences. The inner comparators
 * read the sortOrder field, which getVideoBuckets sets just before sorting, and the single shared
 * instance rebuilds its map and favorites bucket on every call.
 */
package unnamed;

import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class VideoBucketManager
{

    /**
     * Raw map from the MediaStore bucket id string to its ImageBucket. It is cleared and refilled
     * on each load, so it only holds the result of the latest scan.
     */
    private HashMap bucketMap = new HashMap();
    private static VideoBucketManager instance;
    private ContentResolver contentResolver;
    /**
     * Holds only the videos whose path matches a saved favorite, not every video. It is rebuilt by
     * each load and put at index 0 of the returned list when non-empty.
     */
    private ImageBucket allVideosBucket;
    private Context context;
    /**
     * Package-private so the inner comparators can read it. A value of 1 reverses date, count and
     * path comparisons so larger values or later paths come first; any other value keeps ascending
     * order.
     */
    int sortOrder;

    private VideoBucketManager(Context context) {
        this.contentResolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * Lazily creates the shared instance from App.getAppContext() rather than from the argument,
     * so the context passed in is not used. The null check is not synchronized.
     */
    public static VideoBucketManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoBucketManager(App.getAppContext());
        }
        return instance;
    }


    /**
     * Fills bucketMap and allVideosBucket from one MediaStore query. Any exception inside the scan
     * ends it early, and the buckets built up to that point are kept.
     */
    private void loadVideos() {
        // clean up
        bucketMap.clear();

        allVideosBucket = new ImageBucket();
        allVideosBucket.bucketList = new ArrayList<>();
        // The favorites bucket is named with the StringIds.favorites string and gets no bucketId
        // or folderPath.
        allVideosBucket.bucketName = context.getString(StringIds.favorites);

        List<Favorite> favoriteList = GalleryDatabase.getInstance().getFavorites();
        List<ExcludedFolder> excludedFolderList = GalleryDatabase.getInstance().getExcludedFolders();
        // When true, the excluded-folder filter below is skipped entirely and excluded folders
        // appear like any other.
        boolean showExcludedFolders = SharedPrefUtils.getBoolean2("show_excluded_folders", false);

        Cursor cursor = null;
        String[] projection;
        // RELATIVE_PATH and VOLUME_NAME are only requested from Android R upward; older releases
        // get the shorter projection, and the loop leaves those two values as empty strings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            projection = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DESCRIPTION, MediaStore.Video.VideoColumns.RELATIVE_PATH, MediaStore.Video.VideoColumns.VOLUME_NAME};
        }
        else
        {
            projection = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.TITLE, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DESCRIPTION};
        }

        try
        {
            // Sorting by DATE_MODIFIED descending matters later. The first item added to each
            // bucket is its most recently modified video, and the comparators rank buckets by that
            // item.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");
            // A null cursor or an empty result skips the loop, leaving bucketMap empty, so
            // getVideoBuckets returns an empty list.
            if ((cursor != null) && cursor.moveToFirst())
            {
                String videoId, videoPath, bucketName, bucketId, videoName, description, relativePath, volume;
                long dateModified, size, duration, dateTaken;

                int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID);
                int dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                int videoNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
                int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
                int dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN);
                int descriptionColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DESCRIPTION);

                // These stay 0 and are never read below Android R, because the reads at 119 and
                // 120 use the same version guard.
                int relativePathColumn = 0;
                int volumeNameColumn = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                {
                    relativePathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RELATIVE_PATH);
                    volumeNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.VOLUME_NAME);
                }

                do
                {
                    videoId = cursor.getString(idColumn);
                    videoPath = cursor.getString(dataColumn);
                    bucketName = cursor.getString(bucketNameColumn);
                    bucketId = cursor.getString(bucketIdColumn);
                    dateModified = cursor.getLong(dateModifiedColumn);
                    videoName = cursor.getString(videoNameColumn);
                    size = cursor.getLong(sizeColumn);
                    duration = cursor.getLong(durationColumn);
                    dateTaken = cursor.getLong(dateTakenColumn);
                    description = cursor.getString(descriptionColumn);
                    relativePath = "";
                    volume = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    {
                        relativePath = cursor.getString(relativePathColumn);
                        volume = cursor.getString(volumeNameColumn);
                    }

                    // don't load videos from excluded folders
                    if (!showExcludedFolders && excludedFolderList.size() > 0)
                    {
                        boolean isExcludedFolder = false;
                        for (ExcludedFolder excludedFolder : excludedFolderList)
                        {
                            // This is a plain substring match on the full path. An excluded path
                            // "/sdcard/Movies" also hides "/sdcard/Movies2/a.mp4". A video with an
                            // empty or null path never counts as excluded.
                            if (!TextUtils.isEmpty(videoPath) && videoPath.contains(excludedFolder.getPath()))
                            {
                                isExcludedFolder = true;
                                break;
                            }
                        }
                        if (isExcludedFolder)
                        {
                            // Inside a do-while, continue jumps to the moveToNext condition, so
                            // the cursor still advances past the skipped row.
                            continue;
                        }
                    }

                    // Buckets are created lazily on their first video. Every bucket therefore
                    // holds at least one item, and its count matches the number of items added.
                    ImageBucket imageBucket = (ImageBucket) bucketMap.get(bucketId);
                    if (imageBucket == null)
                    {
                        imageBucket = new ImageBucket();
                        bucketMap.put(bucketId, imageBucket);
                        imageBucket.bucketList = new ArrayList<>();
                        imageBucket.bucketName = bucketName;
                        imageBucket.bucketId = bucketId;
                        // The folder path is everything before the last slash:
                        // "/storage/emulated/0/DCIM/Camera/a.mp4" gives
                        // "/storage/emulated/0/DCIM/Camera". A path with no slash makes
                        // lastIndexOf return -1, so substring throws and the outer catch ends the
                        // whole scan.
                        String folderPath = videoPath.substring(0, videoPath.lastIndexOf("/"));
                        imageBucket.folderPath = folderPath;
                        imageBucket.relativeFolderPath = relativePath;
                        imageBucket.volume = volume;
                    }
                    imageBucket.count += 1;
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageId(videoId);
                    imageItem.setImagePath(videoPath);
                    imageItem.setDateModified(dateModified);
                    try
                    {
                        // When the path has no slash, lastIndexOf gives -1, so the name becomes
                        // the whole path. The catch is only reached when videoPath is null, and
                        // then the MediaStore display name is used.
                        imageItem.setName(videoPath.substring(videoPath.lastIndexOf("/") + 1));
                    }
                    catch (Exception e)
                    {
                        // fall back to the display name
                        Logger.error(e.toString());
                        imageItem.setName(videoName);
                    }

                    imageItem.setSize(size);
                    imageItem.setDuration(duration);
                    imageItem.setVideo(true);
                    imageItem.setDateTaken(dateTaken);
                    imageItem.setDescription(description);
                    imageItem.volume = volume;

                    imageBucket.bucketList.add(imageItem);

                    // add favorites to the top bucket
                    if (favoriteList.size() > 0)
                    {
                        for (Favorite favorite : favoriteList)
                        {
                            if (favorite.getPath().equals(videoPath))
                            {
                                allVideosBucket.count += 1;
                                // A separate ImageItem is built rather than reusing imageItem, so
                                // the folder bucket and the favorites bucket do not share an item
                                // object.
                                ImageItem allVideosItem = new ImageItem();
                                allVideosItem.setImageId(videoId);
                                allVideosItem.setImagePath(videoPath);
                                allVideosItem.setDateModified(dateModified);
                                try
                                {
                                    allVideosItem.setName(videoPath.substring(videoPath.lastIndexOf("/") + 1));
                                }
                                catch (Exception e)
                                {
                                    // fall back to the display name
                                    Logger.error(e.toString());
                                    allVideosItem.setName(videoName);
                                }
                                allVideosItem.setSize(size);
                                allVideosItem.setDuration(duration);
                                allVideosItem.setVideo(true);
                                allVideosItem.setDateTaken(dateTaken);
                                allVideosItem.setDescription(description);
                                allVideosItem.volume = volume;
                                allVideosBucket.bucketList.add(allVideosItem);
                            }
                        }
                    }
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            Logger.error(e.toString());
        }
        finally
        {
            // The cursor is closed on both the normal and the exception path. Without this the
            // query's cursor would stay open after every load.
            if (cursor != null)
            {
                cursor.close();
            }
        }

        if (App.bucketEventEnabled)
        {
            // The favorites list is posted after the scan only when App.bucketEventEnabled is set.
            // It is posted even when the list is empty or the scan stopped on an exception.
            EventBus.getDefault().post(new BucketListEvent(allVideosBucket.bucketList, false));
        }
    }

    /**
     * Synchronized because each call clears and refills the shared bucketMap and allVideosBucket.
     * Two concurrent calls would otherwise interleave on the same map.
     */
    public synchronized List getVideoBuckets()
    {
        loadVideos();
        List<ImageBucket> bucketList = new ArrayList<>();
        Set<Map.Entry<String, ImageBucket>> entrySet = bucketMap.entrySet();
        for (Map.Entry<String, ImageBucket> stringImageBucketEntry : entrySet)
        {
            bucketList.add(stringImageBucketEntry.getValue());
        }

        // The video-specific preference wins, then the general "sort_order", then the default 1,
        // so by default the order is descending.
        sortOrder = SharedPrefUtils.getInt2("sort_order_video", SharedPrefUtils.getInt2("sort_order", 1));
        if (bucketList.size() > 0)
        {
            try
            {
                // The sort mode falls back the same way: "sort_type_video", then "sort_type", then
                // 0, meaning date modified. A value outside 0 to 4 leaves the buckets in HashMap
                // iteration order.
                int sortMode = SharedPrefUtils.getInt2("sort_type_video", SharedPrefUtils.getInt2("sort_type", 0));
                // sort buckets
                switch (sortMode)
                {
                    case 0:
                        Collections.sort(bucketList, new DateModifiedComparator());
                        break;

                    case 1:
                        ImageBucketNameComparator comparator = new ImageBucketNameComparator();
                        // The name comparator gets the direction passed in explicitly, while the
                        // other comparators read sortOrder from the enclosing instance.
                        comparator.setDirection(sortOrder);
                        Collections.sort(bucketList, comparator);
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
            }
            catch (Exception e)
            {
                // A failed sort is logged, and the list is still returned in whatever order the
                // sort left it.
                Logger.error(e.toString());
            }

            // Favorites are added only after sorting, so they always sit first regardless of sort
            // mode. They are also added only when at least one folder bucket exists.
            if (allVideosBucket.bucketList.size() > 0)
            {
                bucketList.add(0, allVideosBucket);
            }
        }
        return bucketList;
    }

    class DateModifiedComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByDateModified((ImageBucket) o1, (ImageBucket) o2);
        }

        /**
         * Buckets are ranked by the date of their first item, which is their newest-modified video
         * because of the query order. Example: with sortOrder 1, A's newest is 1700 and B's is
         * 1600, so Long.compare(1600, 1700) is -1 and A comes first.
         */
        public int compareByDateModified(ImageBucket bucket1, ImageBucket bucket2) {
            if (bucket1.bucketList.size() == 0 && bucket2.bucketList.size() == 0)
            {
                return 0;
            }
            // Empty buckets sort before non-empty ones in both directions, because these checks
            // run before sortOrder is consulted.
            if (bucket1.bucketList.size() == 0)
            {
                return -1;
            }
            if (bucket2.bucketList.size() == 0)
            {
                return 1;
            }
            if (1 == sortOrder)
            {
                return Long.compare(bucket2.bucketList.get(0).getDateModified(), bucket1.bucketList.get(0).getDateModified());
            }
            return Long.compare(bucket1.bucketList.get(0).getDateModified(), bucket2.bucketList.get(0).getDateModified());
        }
    }

    class CountComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByCount((ImageBucket) o1, (ImageBucket) o2);
        }

        /**
         * Compares the count field, which the load loop increments once per video added to the
         * bucket. With sortOrder 1, a bucket of 12 comes before a bucket of 5.
         */
        public int compareByCount(ImageBucket bucket1, ImageBucket bucket2) {
            if (1 == sortOrder) {
                return Integer.compare(bucket2.count, bucket1.count);
            }
            return Integer.compare(bucket1.count, bucket2.count);
        }
    }

    class PathComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2) {
            return comparePath((ImageBucket) o1, (ImageBucket) o2);
        }

        /**
         * Compares the full file path of each bucket's first item. This orders buckets by the
         * folder that item sits in, without regard to letter case.
         */
        public int comparePath(ImageBucket bucket1, ImageBucket bucket2) {
            if (bucket1.bucketList.size() == 0 && bucket2.bucketList.size() == 0)
            {
                return 0;
            }
            if (bucket1.bucketList.size() == 0)
            {
                return -1;
            }
            if (bucket2.bucketList.size() == 0)
            {
                return 1;
            }

            String path1 = bucket1.bucketList.get(0).getImagePath();
            String path2 = bucket2.bucketList.get(0).getImagePath();
            // Null paths sort first in both directions, just as empty buckets do, because these
            // checks run before sortOrder is applied.
            if (path1 == null && path2 == null)
            {
                return 0;
            }
            if (path1 == null)
            {
                return -1;
            }
            if (path2 == null)
            {
                return 1;
            }
            if (1 == sortOrder) {
                return path2.compareToIgnoreCase(path1);
            }
            return path1.compareToIgnoreCase(path2);
        }
    }

    class DateTakenComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByDateTaken((ImageBucket) o1, (ImageBucket) o2);
        }

        /**
         * Uses the date taken of each bucket's first item. That item is its newest-modified video,
         * not necessarily its newest-taken one, so this order can differ from a true latest-taken
         * ranking.
         */
        public int compareByDateTaken(ImageBucket bucket1, ImageBucket bucket2) {
            if (bucket1.bucketList.size() == 0 && bucket2.bucketList.size() == 0)
            {
                return 0;
            }
            if (bucket1.bucketList.size() == 0)
            {
                return -1;
            }
            if (bucket2.bucketList.size() == 0)
            {
                return 1;
            }
            if (1 == sortOrder)
            {
                return Long.compare(bucket2.bucketList.get(0).getDateTaken(), bucket1.bucketList.get(0).getDateTaken());
            }
            return Long.compare(bucket1.bucketList.get(0).getDateTaken(), bucket2.bucketList.get(0).getDateTaken());
        }
    }
}
