/*
 * Builds the gallery's folder list from the device media store. getBuckets runs loadBuckets, which
 * queries images and then, if a preference allows, videos, both newest-modified first. Each row is
 * grouped by bucket id into bucketMap, rows whose path contains an excluded folder path are
 * skipped unless a preference shows them, and rows whose path matches a favorite are also copied
 * into allBucket. getBuckets then sorts the folder buckets by a preference-chosen rule and puts
 * allBucket first when it holds anything. The inner comparators read the sortOrder field, so
 * getBuckets must set it before sorting.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Lazily created single instance whose fields are refilled on every load, so results from one
 * getBuckets call are replaced by the next.
 */
public class MediaBucketLoader {
    private ContentResolver resolver;
    /**
     * Raw map from bucket id string to ImageBucket; cleared at the start of each load so removed
     * folders do not linger.
     */
    private HashMap bucketMap;
    /**
     * Recreated on every load and named with the favorites string; it holds copies of every image
     * or video whose path equals a stored favorite path.
     */
    private ImageBucket allBucket;
    /**
     * Holds the application context, because getInstance always passes App.getContext() rather
     * than its argument.
     */
    private Context context;
    private static MediaBucketLoader instance;


    private MediaBucketLoader(Context context) {
        this.bucketMap = new HashMap();
        this.resolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * The context argument is never used; the first call builds the instance from App.getContext()
     * and later calls return that same object.
     */
    public static MediaBucketLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaBucketLoader(App.getContext());
        }
        return instance;
    }

    /**
     * Produces no return value: results are left in bucketMap and allBucket for getBuckets to
     * read, so it must run before those fields are used.
     */
    private void loadBuckets() {
        this.bucketMap.clear();
        this.allBucket = new ImageBucket();
        this.allBucket.bucketList = new ArrayList<>();
        this.allBucket.bucketName = this.context.getString(R.string.favorites);
        // Favorites and excluded folders are read once per load and reused for every image and
        // video row.
        List<Favorite> favoriteList = GalleryDatabase.getInstance().getFavorites();
        List<ExcludedFolder> excludedFolderList = GalleryDatabase.getInstance().getExcludedFolders();
        // Defaults to false, so excluded folders are hidden unless the user turned this preference
        // on.
        boolean showExcluded = SharedPrefUtils.getBoolean2("show_excluded_folders", false);
        // relative_path and volume_name are requested only on Android 11 (R) and above, where the
        // media store provides them; "title" is requested but never read.
        String[] imageProjection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new String[]{"_id", "bucket_id", "_data", "_display_name", "title", "_size", "bucket_display_name", "date_modified", "datetaken", "description", "relative_path", "volume_name"} : new String[]{"_id", "bucket_id", "_data", "_display_name", "title", "_size", "bucket_display_name", "date_modified", "datetaken", "description"};
        Cursor imageCursor = null;

        try {
            // Sorting by date_modified descending makes the first item added to each bucket its
            // most recently modified image, which the date and path comparators rely on through
            // bucketList.get(0).
            imageCursor = this.resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, "date_modified desc");
            // An empty result makes moveToFirst return false, so no image buckets are created and
            // the method goes on to videos.
            if (imageCursor != null && imageCursor.moveToFirst()) {
                int _id = imageCursor.getColumnIndexOrThrow("_id");
                int _data = imageCursor.getColumnIndexOrThrow("_data");
                int bucket_display_name = imageCursor.getColumnIndexOrThrow("bucket_display_name");
                int bucket_id = imageCursor.getColumnIndexOrThrow("bucket_id");
                int date_modified = imageCursor.getColumnIndexOrThrow("date_modified");
                int _display_name = imageCursor.getColumnIndexOrThrow("_display_name");
                int _size = imageCursor.getColumnIndexOrThrow("_size");
                int datetaken = imageCursor.getColumnIndexOrThrow("datetaken");
                int description = imageCursor.getColumnIndexOrThrow("description");
                // These zero indexes are placeholders; they are only read under the same SDK check
                // that assigns the real indexes.
                int relative_path = 0;
                int volume_name = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    relative_path = imageCursor.getColumnIndexOrThrow("relative_path");
                    volume_name = imageCursor.getColumnIndexOrThrow("volume_name");
                }

                imageRows:
                do {
                    String imageId = imageCursor.getString(_id);
                    String imagePath = imageCursor.getString(_data);
                    String bucketName = imageCursor.getString(bucket_display_name);
                    String bucketId = imageCursor.getString(bucket_id);
                    long dateModified = imageCursor.getLong(date_modified);
                    String name = imageCursor.getString(_display_name);
                    long size = imageCursor.getLong(_size);
                    long dateTaken = imageCursor.getLong(datetaken);
                    String desc = imageCursor.getString(description);
                    // Below Android 11 the relative path and volume stay empty strings instead of
                    // null.
                    String relativePath = "";
                    String volume = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        relativePath = imageCursor.getString(relative_path);
                        volume = imageCursor.getString(volume_name);
                    }

                    // Exclusion is a substring test, so an excluded "/sdcard/DCIM" also skips
                    // "/sdcard/DCIM/Camera/a.jpg" and any other path containing that text; a
                    // skipped row is never counted or matched as a favorite.
                    if (!showExcluded && excludedFolderList.size() > 0) {
                        for (ExcludedFolder excludedFolder : excludedFolderList) {
                            if (!TextUtils.isEmpty(imagePath) && imagePath.contains(excludedFolder.getPath())) {
                                // skip files inside excluded folders
                                continue imageRows;
                            }
                        }
                    }
                    // A bucket is created at the first row seen for its id, so its name, folder
                    // path, relative path and volume come from that folder's newest image.
                    ImageBucket bucketSingle = (ImageBucket) this.bucketMap.get(bucketId);
                    if (bucketSingle == null) {
                        bucketSingle = new ImageBucket();
                        this.bucketMap.put(bucketId, bucketSingle);
                        bucketSingle.bucketList = new ArrayList();
                        bucketSingle.bucketName = bucketName;
                        bucketSingle.bucketId = bucketId;
                        // Keeps everything before the last slash, e.g. "/sdcard/DCIM/Camera/a.jpg"
                        // gives "/sdcard/DCIM/Camera". An exception here happens after the bucket
                        // was put in the map, so that bucket stays with an empty list, and the
                        // outer catch stops reading the remaining image rows.
                        bucketSingle.folderPath = imagePath.substring(0, imagePath.lastIndexOf("/"));
                        bucketSingle.relativeFolderPath = relativePath;
                        bucketSingle.volume = volume;
                    }

                    // count grows by one per item added below, matching the list size.
                    ++bucketSingle.count;
                    ImageItem image = new ImageItem();
                    image.setImageId(imageId);
                    image.setImagePath(imagePath);
                    image.setDateModified(dateModified);

                    try {
                        // The name is taken from the path after its last slash, e.g. "a.jpg"; a
                        // path with no slash gives lastIndexOf -1, so the whole path becomes the
                        // name. The display-name column is used only when this throws, such as for
                        // a null path.
                        image.setName(imagePath.substring(imagePath.lastIndexOf("/") + 1));
                    } catch (Exception ex) {
                        Logger.error(ex.toString());
                        image.setName(name);
                    }

                    image.setSize(size);
                    image.setDateTaken(dateTaken);
                    image.setDescription(desc);
                    image.volume = volume;
                    bucketSingle.bucketList.add(image);

                    // Matching is exact string equality on the full path, scanned over the whole
                    // favorites list for every row, so the work grows with rows times favorites.
                    if (favoriteList.size() > 0) {
                        Iterator favoriteIterator = favoriteList.iterator();

                        // every matching favorite adds a copy to the "all" bucket
                        while (favoriteIterator.hasNext()) {
                            Favorite favorite = (Favorite) favoriteIterator.next();
                            if (favorite.getPath().equals(imagePath)) {
                                ++this.allBucket.count;
                                ImageItem favoriteImage = new ImageItem();
                                favoriteImage.setImageId(imageId);
                                favoriteImage.setImagePath(imagePath);
                                favoriteImage.setDateModified(dateModified);

                                try {
                                    favoriteImage.setName(imagePath.substring(imagePath.lastIndexOf("/") + 1));
                                } catch (Exception ex) {
                                    Logger.error(ex.toString());
                                    favoriteImage.setName(name);
                                }

                                favoriteImage.setSize(size);
                                favoriteImage.setDateTaken(dateTaken);
                                favoriteImage.setDescription(desc);
                                favoriteImage.volume = volume;
                                this.allBucket.bucketList.add(favoriteImage);
                            }
                        }
                    }
                } while (imageCursor.moveToNext());
            }
        } catch (Exception ex) {
            // Any failure ends the image pass but keeps the buckets filled so far; the finally
            // block still closes the cursor.
            Logger.error(ex.toString());
        } finally {
            if (imageCursor != null) {
                imageCursor.close();
            }

        }

        // Defaults to true, so videos are merged into the folder list unless the user turned them
        // off.
        if (SharedPrefUtils.getBoolean2("include_video", true)) {
            // Same columns as the image query plus "duration", which only video rows carry.
            String[] videoProjection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new String[]{"_id", "bucket_id", "_data", "_display_name", "title", "_size", "bucket_display_name", "date_modified", "duration", "datetaken", "description", "relative_path", "volume_name"} : new String[]{"_id", "bucket_id", "_data", "_display_name", "title", "_size", "bucket_display_name", "date_modified", "duration", "datetaken", "description"};
            Cursor videoCursor = null;

            try {
                // Video rows go into the same bucketMap by bucket id, so a folder with both kinds
                // gets one bucket. Videos are appended after all images, which leaves an image at
                // bucketList.get(0) whenever the bucket has any image.
                videoCursor = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection, null, null, "date_modified desc");
                if (videoCursor != null && videoCursor.moveToFirst()) {
                    int _id = videoCursor.getColumnIndexOrThrow("_id");
                    int _data = videoCursor.getColumnIndexOrThrow("_data");
                    int bucket_display_name = videoCursor.getColumnIndexOrThrow("bucket_display_name");
                    int bucket_id = videoCursor.getColumnIndexOrThrow("bucket_id");
                    int date_modified = videoCursor.getColumnIndexOrThrow("date_modified");
                    int _display_name = videoCursor.getColumnIndexOrThrow("_display_name");
                    int _size = videoCursor.getColumnIndexOrThrow("_size");
                    int duration = videoCursor.getColumnIndexOrThrow("duration");
                    int datetaken = videoCursor.getColumnIndexOrThrow("datetaken");
                    int description = videoCursor.getColumnIndexOrThrow("description");
                    int relative_path = 0;
                    int volume_name = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        relative_path = videoCursor.getColumnIndexOrThrow("relative_path");
                        volume_name = videoCursor.getColumnIndexOrThrow("volume_name");
                    }

                    videoRows:
                    do {
                        String imageId = videoCursor.getString(_id);
                        String imagePath = videoCursor.getString(_data);
                        String bucketName = videoCursor.getString(bucket_display_name);
                        String bucketId = videoCursor.getString(bucket_id);
                        long dateModified = videoCursor.getLong(date_modified);
                        String name = videoCursor.getString(_display_name);
                        long size = videoCursor.getLong(_size);
                        long durationTime = videoCursor.getLong(duration);
                        long dateTaken = videoCursor.getLong(datetaken);
                        String desc = videoCursor.getString(description);
                        String relativePath = "";
                        String volume = "";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            relativePath = videoCursor.getString(relative_path);
                            volume = videoCursor.getString(volume_name);
                        }

                        // Uses the same substring exclusion as the image pass and skips the whole
                        // video row on the first matching folder.
                        if (!showExcluded && excludedFolderList.size() > 0) {
                            for (ExcludedFolder excludedFolder : excludedFolderList) {
                                if (!TextUtils.isEmpty(imagePath) && imagePath.contains(excludedFolder.getPath())) {
                                    // skip files inside excluded folders
                                    continue videoRows;
                                }
                            }
                        }
                        // A bucket holding only videos is created here and takes its metadata from
                        // its newest video.
                        ImageBucket bucketSingle = (ImageBucket) this.bucketMap.get(bucketId);
                        if (bucketSingle == null) {
                            bucketSingle = new ImageBucket();
                            this.bucketMap.put(bucketId, bucketSingle);
                            bucketSingle.bucketList = new ArrayList();
                            bucketSingle.bucketName = bucketName;
                            bucketSingle.bucketId = bucketId;
                            bucketSingle.folderPath = imagePath.substring(0, imagePath.lastIndexOf("/"));
                            bucketSingle.relativeFolderPath = relativePath;
                            bucketSingle.volume = volume;
                        }

                        ++bucketSingle.count;
                        ImageItem image = new ImageItem();
                        image.setImageId(imageId);
                        image.setImagePath(imagePath);
                        image.setDateModified(dateModified);
                        try {
                            image.setName(imagePath.substring(imagePath.lastIndexOf("/") + 1));
                        } catch (Exception ex) {
                            Logger.error(ex.toString());
                            image.setName(name);
                        }
                        image.setSize(size);
                        image.setDuration(durationTime);
                        image.setDateTaken(dateTaken);
                        image.setDescription(desc);
                        // Marks the item as a video for later display; image items never set this.
                        image.setVideo(true);
                        image.volume = volume;
                        bucketSingle.bucketList.add(image);
                        if (favoriteList.size() > 0) {
                            Iterator favoriteIterator = favoriteList.iterator();
                            while (favoriteIterator.hasNext()) {
                                Favorite favorite = (Favorite) favoriteIterator.next();
                                if (favorite.getPath().equals(imagePath)) {
                                    // Favorite videos join the same allBucket as favorite images,
                                    // after all images, so favorites are not ordered by date
                                    // across both kinds.
                                    ++this.allBucket.count;
                                    ImageItem favoriteVideo = new ImageItem();
                                    favoriteVideo.setImageId(imageId);
                                    favoriteVideo.setImagePath(imagePath);
                                    favoriteVideo.setDateModified(dateModified);
                                    try {
                                        favoriteVideo.setName(imagePath.substring(imagePath.lastIndexOf("/") + 1));
                                    } catch (Exception ex) {
                                        Logger.error(ex.toString());
                                        favoriteVideo.setName(name);
                                    }
                                    favoriteVideo.setSize(size);
                                    favoriteVideo.setDuration(durationTime);
                                    favoriteVideo.setDateTaken(dateTaken);
                                    favoriteVideo.setDescription(desc);
                                    favoriteVideo.setVideo(true);
                                    favoriteVideo.volume = volume;
                                    this.allBucket.bucketList.add(favoriteVideo);
                                }
                            }
                        }
                    } while (videoCursor.moveToNext());
                }
            } catch (Exception ex) {
                Logger.error(ex.toString());
            } finally {
                if (videoCursor != null) {
                    videoCursor.close();
                }

            }
        }

        // The favorites list is posted only when App.bucketEventEnabled is set; the load itself
        // does not depend on this event.
        if (App.bucketEventEnabled) {
            EventBus.getDefault().post(new BucketListEvent(allBucket.bucketList, true));
        }
    }

    // One load at a time: every album list calls this one instance, and a load refills the shared fields.
    public synchronized List getBuckets() {
        // Elapsed time covers the load and the sort and is logged only when at least one bucket
        // was found.
        long start = System.nanoTime();
        // Must run first: it refills bucketMap, allBucket and the favorites read below.
        this.loadBuckets();
        List bucketList = new ArrayList();

        Map.Entry entry;
        // HashMap iteration order is unspecified, so this order is what callers see when the sort
        // type matches no case.
        Iterator entryIterator = this.bucketMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            entry = (Map.Entry) entryIterator.next();
            bucketList.add((ImageBucket) entry.getValue());
        }

        // The photo-specific preference falls back to the general one and then to 1; it is written
        // before sorting because the inner comparators read this field, and 1 means descending
        // (newest, largest or Z first).
        sortOrder = SharedPrefUtils.getInt2("sort_order_photo", SharedPrefUtils.getInt2("sort_order", 1));
        if (bucketList.size() > 0) {
            try {
                // Values 0 to 4 choose date modified, name, item count, path or date taken; any
                // other value leaves the list unsorted.
                int sortType = SharedPrefUtils.getInt2("sort_type_photo", SharedPrefUtils.getInt2("sort_type", 0));
                switch (sortType) {
                    case 0:
                        Collections.sort(bucketList, new DateModifiedComparator());
                        break;
                    case 1:
                        ImageBucketNameComparator bucketNameComparator = new ImageBucketNameComparator();
                        // The name comparator receives the direction through setDirection, unlike
                        // the inner comparators that read sortOrder themselves.
                        bucketNameComparator.setDirection(this.sortOrder);
                        Collections.sort(bucketList, bucketNameComparator);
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
            } catch (Exception ex) {
                // A comparator failure is only logged, and the list is still returned and still
                // gets allBucket added.
                Logger.error(ex.toString());
            }

            long end = System.nanoTime();
            // Converts nanoseconds to milliseconds, e.g. 12,500,000 ns gives 12.5 ms.
            double time = (double) (end - start) / 1000000.0D;
            String costTime = time + " ms";
            Logger.debug("读取图库用时：" + costTime);
            if (this.allBucket.bucketList.size() > 0) {
                // Inserted after sorting so the favorites bucket stays at index 0 under every sort
                // rule; it is left out when no favorite matched.
                bucketList.add(0, this.allBucket);
            }
        }

        // Returns a new list each call; it is empty when the media store gave no usable rows.
        return bucketList;
    }

    /**
     * Shared sort direction read by all four inner comparators; getBuckets writes it on each call
     * before sorting.
     */
    int sortOrder;

    /**
     * Orders by item count; with sortOrder 1, counts 3 and 7 put the bucket of 7 first, otherwise
     * the bucket of 3.
     */
    class CountComparator implements Comparator {
        public int compareCount(ImageBucket bucket1, ImageBucket bucket2) {
            return 1 == sortOrder ? Integer.compare(bucket2.count, bucket1.count) : Integer.compare(bucket1.count, bucket2.count);
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareCount((ImageBucket) first, (ImageBucket) second);
        }
    }

    /**
     * Compares each bucket's first item, which is its newest image, or its newest video in a
     * video-only bucket. Empty buckets sort before non-empty ones in both directions, and two
     * empty buckets compare equal.
     */
    class DateModifiedComparator implements Comparator {
        public int compareDateModified(ImageBucket bucket1, ImageBucket bucket2) {
            int r = 0;
            if (bucket1.bucketList.size() == 0 && bucket2.bucketList.size() == 0) {
                return r;
            } else if (bucket1.bucketList.size() == 0) {
                return -1;
            } else if (bucket2.bucketList.size() == 0) {
                return 1;
            } else {
                if (1 == sortOrder) {
                    // With sortOrder 1 the bucket with the later date comes first, e.g. dates 200
                    // and 100 give 200 first.
                    r = Long.compare(bucket2.bucketList.get(0).getDateModified(), bucket1.bucketList.get(0).getDateModified());
                } else {
                    r = Long.compare(bucket1.bucketList.get(0).getDateModified(), bucket2.bucketList.get(0).getDateModified());
                }
                return r;
            }
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareDateModified((ImageBucket) first, (ImageBucket) second);
        }
    }

    /**
     * Compares the full file path of each bucket's first item, not the bucket's folderPath,
     * ignoring letter case. For example, "/a/B/x.jpg" sorts before "/a/b/y.jpg" because the B and
     * b match and x precedes y; sortOrder 1 reverses this.
     */
    class PathComparator implements Comparator {
        public int comparePath(ImageBucket bucket1, ImageBucket bucket2) {
            int r = 0;
            if (bucket1.bucketList.size() == 0 && bucket2.bucketList.size() == 0) {
                return r;
            } else if (bucket1.bucketList.size() == 0) {
                return -1;
            } else if (bucket2.bucketList.size() == 0) {
                return 1;
            } else {
                String folderPath1 = bucket1.bucketList.get(0).getImagePath();
                String folderPath2 = bucket2.bucketList.get(0).getImagePath();
                // After the empty-list checks, a null path sorts before any non-null path, and two
                // nulls compare equal.
                if (folderPath1 == null && folderPath2 == null) {
                    return r;
                } else if (folderPath1 == null) {
                    return -1;
                } else if (folderPath2 == null) {
                    return 1;
                } else {
                    if (1 == sortOrder) {
                        r = folderPath2.compareToIgnoreCase(folderPath1);
                    } else {
                        r = folderPath1.compareToIgnoreCase(folderPath2);
                    }
                    return r;
                }
            }
        }

        @Override
        public int compare(Object first, Object second) {
            return this.comparePath((ImageBucket) first, (ImageBucket) second);
        }
    }

    /**
     * Uses the date taken of each bucket's first item; since that item was chosen by newest
     * modification, it need not be the bucket's latest date taken.
     */
    class DateTakenComparator implements Comparator {
        public int compareDateTaken(ImageBucket bucket1, ImageBucket bucket2) {
            int r = 0;
            if (bucket1.bucketList.size() == 0 && bucket2.bucketList.size() == 0) {
                return r;
            } else if (bucket1.bucketList.size() == 0) {
                return -1;
            } else if (bucket2.bucketList.size() == 0) {
                return 1;
            } else {
                if (1 == sortOrder) {
                    // With sortOrder 1 the later date taken comes first; any other value puts the
                    // earlier one first.
                    r = Long.compare(bucket2.bucketList.get(0).getDateTaken(), bucket1.bucketList.get(0).getDateTaken());
                } else {
                    r = Long.compare(bucket1.bucketList.get(0).getDateTaken(), bucket2.bucketList.get(0).getDateTaken());
                }
                return r;
            }
        }

        @Override
        public int compare(Object first, Object second) {
            return this.compareDateTaken((ImageBucket) first, (ImageBucket) second);
        }
    }
}
