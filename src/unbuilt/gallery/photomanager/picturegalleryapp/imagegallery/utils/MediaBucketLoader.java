/*
 * Scans the device's MediaStore image table and, when enabled, its video table. Rows that pass the
 * excluded-folder filter are grouped into per-folder ImageBucket objects keyed by bucket id. Items
 * whose path matches a stored favorite are also copied into a separate favorites bucket.
 * getBuckets is the entry point: it triggers a full rescan through loadBuckets, copies the map
 * into a list, sorts it by the saved sort type and direction, and puts the favorites bucket first
 * when it has items. The inner comparators read the shared sortOrder field, which getBuckets sets
 * before sorting, and scan errors are logged while the partial result is kept.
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GalleryDatabase;
import unnamed.BucketListEvent;
import unnamed.Logger;

/**
 * Process-wide loader reached through getInstance; its bucket map and favorites bucket are rebuilt
 * from scratch by each getBuckets call.
 */
public class MediaBucketLoader {

    /**
     * Created lazily on the first getInstance call and returned by every later call.
     */
    private static MediaBucketLoader instance;
    private ContentResolver contentResolver;
    private Context context;
    /**
     * Sort direction for the comparators defined in this class: 1 puts the larger date, count or
     * later path first, and any other value sorts ascending. getBuckets sets it just before
     * sorting.
     */
    int sortOrder;

    /**
     * Buckets keyed by MediaStore BUCKET_ID; images and videos with the same id share one bucket,
     * so a folder holding both appears once in the result.
     */
    private HashMap<String, ImageBucket> bucketsById = new HashMap<>();
    /**
     * Virtual bucket with no id or folder path that holds separate copies of favorited items; a
     * new one replaces it on every scan.
     */
    private ImageBucket favoritesBucket;


    private MediaBucketLoader(Context context) {
        contentResolver = context.getContentResolver();
        this.context = context;
    }


    /**
     * The context argument is not used. The single instance is built from App.preventLeaks() on
     * the first call, and every later call returns that instance.
     */
    public static MediaBucketLoader getInstance(Context context) {
        if (instance == null) {
            instance = new MediaBucketLoader(App.preventLeaks());
        }
        return instance;
    }


    /**
     * Rebuilds bucketsById and favoritesBucket from two MediaStore queries, images first and then
     * videos. Both queries are ordered by DATE_MODIFIED descending and videos are appended after
     * images. So a bucket's first item is its most recently modified image when it has any images,
     * and otherwise its most recently modified video. The comparators below rely on that first
     * item.
     */
    private void loadBuckets() {
        // Clearing first keeps buckets from a previous scan, such as folders that no longer have
        // media, out of the new result.
        bucketsById.clear();
        favoritesBucket = new ImageBucket();
        favoritesBucket.bucketList = new ArrayList<>();
        favoritesBucket.bucketName = context.getString(R.string.favorites);

        Cursor cursor = null;
        // Favorites, exclusions and the show-excluded flag are read once per scan and applied to
        // both the image pass and the video pass.
        List<Favorite> favs = GalleryDatabase.getInstance().getFavorites();
        List<ExcludedFolder> excludedFolders = GalleryDatabase.getInstance().getExcludedFolders();
        boolean showExcludedImages = SharedPrefUtils.getBoolean2("show_excluded_folders", false);

        try {
            final String[] columns;

            // RELATIVE_PATH and VOLUME_NAME are requested only on API 30 and above; below that the
            // bucket and item fields filled from them stay empty strings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                columns = new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.TITLE,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DESCRIPTION,
                        MediaStore.Images.ImageColumns.RELATIVE_PATH,
                        MediaStore.Images.ImageColumns.VOLUME_NAME,
                };
            } else {
                columns = new String[]{
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.TITLE,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.DATE_TAKEN,
                        MediaStore.Images.ImageColumns.DESCRIPTION,
                };
            }

            // No selection is given, so every external image row is returned, newest-modified
            // first.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " desc");

            // A null cursor or an empty table skips the loop and adds no image buckets.
            if (cursor != null && cursor.moveToFirst()) {
                int idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
                int dataCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                int bucketNameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int bucketIdCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
                int dateModifiedCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED);
                int displayNameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                int sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
                int dateTakenCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int descriptionCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DESCRIPTION);

                // Placeholder indices; they are only read inside the same API level check that
                // assigns them.
                int relativeFolderPathCol = 0;
                int volumeCol = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    relativeFolderPathCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.RELATIVE_PATH);
                    volumeCol = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.VOLUME_NAME);
                }
                // One ImageItem is built per row; the body runs at least once because moveToFirst
                // succeeded.
                do {
                    String imageId = cursor.getString(idCol);
                    String imagePath = cursor.getString(dataCol);
                    String bucketName = cursor.getString(bucketNameCol);
                    String bucketId = cursor.getString(bucketIdCol);
                    long dateModified = cursor.getLong(dateModifiedCol);
                    String name = cursor.getString(displayNameCol);
                    long size = cursor.getLong(sizeCol);
                    long dateTaken = cursor.getLong(dateTakenCol);
                    String description = cursor.getString(descriptionCol);
                    String relativeFolderPath = "";
                    String volume = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        relativeFolderPath = cursor.getString(relativeFolderPathCol);
                        volume = cursor.getString(volumeCol);
                    }

                    boolean isExcluded = false;
                    // Matching is by substring, not by folder prefix: an excluded path /DCIM/Cam
                    // also hides /DCIM/Camera/a.jpg. Items with an empty path are never excluded,
                    // and when show_excluded_folders is true the whole filter is skipped.
                    if (!showExcludedImages && excludedFolders.size() > 0) {
                        for (ExcludedFolder ef : excludedFolders) {
                            if (!TextUtils.isEmpty(imagePath) && imagePath.contains(ef.getPath())) {
                                isExcluded = true;
                                break;
                            }
                        }
                    }

                    // continue inside a do-while jumps to the moveToNext condition, so the cursor
                    // still advances past the excluded row.
                    if (isExcluded) {
                        continue;
                    }
                    // The first row seen for a bucket id creates the bucket, and that row alone
                    // sets its name, folder path, relative path and volume.
                    ImageBucket bucket = bucketsById.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucketsById.put(bucketId, bucket);
                        bucket.bucketList = new ArrayList<ImageItem>();
                        bucket.bucketName = bucketName;
                        bucket.bucketId = bucketId;
                        // Folder path is the item path up to its last slash:
                        // /storage/emulated/0/DCIM/Camera/a.jpg gives
                        // /storage/emulated/0/DCIM/Camera.
                        bucket.folderPath = imagePath.substring(0, imagePath.lastIndexOf("/"));
                        bucket.relativeFolderPath = relativeFolderPath;
                        bucket.volume = volume;
                    }
                    // count rises once per item added, so it matches bucketList's size and is the
                    // value ImageCountComparator sorts on.
                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageId(imageId);
                    imageItem.setImagePath(imagePath);
                    imageItem.setDateModified(dateModified);
                    // The name is the path after its last slash (a path with no slash yields the
                    // whole string); the MediaStore display name is used only if this throws.
                    try {
                        String imgName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                        imageItem.setName(imgName);
                    } catch (Exception e) {
                        Logger.error(e.toString());
                        imageItem.setName(name);
                    }
                    imageItem.setSize(size);

                    imageItem.setDateTaken(dateTaken);
                    imageItem.setDescription(description);
                    imageItem.volume = volume;
                    bucket.bucketList.add(imageItem);

                    // Each matching favorite adds its own copy to the favorites bucket
                    if (favs.size() > 0) {
                        // Favorites match on exact full-path equality with the item path.
                        for (Favorite fav : favs) {
                            if (fav.getPath().equals(imagePath)) {
                                favoritesBucket.count++;
                                ImageItem item = new ImageItem();
                                item.setImageId(imageId);
                                item.setImagePath(imagePath);
                                item.setDateModified(dateModified);
                                try {
                                    item.setName(imagePath.substring(imagePath.lastIndexOf("/") + 1));
                                } catch (Exception e) {
                                    Logger.error(e.toString());
                                    item.setName(name);
                                }
                                item.setSize(size);

                                item.setDateTaken(dateTaken);
                                item.setDescription(description);
                                item.volume = volume;
                                favoritesBucket.bucketList.add(item);
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // An exception here, such as a missing column from getColumnIndexOrThrow, ends the
            // image pass; buckets already filled stay, and the video pass still runs.
            Logger.error(e.toString());
        } finally {
            // Closing here matters because the same cursor variable is reassigned by the video
            // query below.
            if (cursor != null) {
                cursor.close();
            }
        }


        // Videos are scanned only when the include_video preference is on, with true passed as its
        // default.
        if (SharedPrefUtils.getBoolean2("include_video", true)) {
            try {
                final String[] columns;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    columns = new String[]{
                            MediaStore.Video.VideoColumns._ID,
                            MediaStore.Video.VideoColumns.BUCKET_ID,
                            MediaStore.Video.VideoColumns.DATA,
                            MediaStore.Video.VideoColumns.DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.TITLE,
                            MediaStore.Video.VideoColumns.SIZE,
                            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.DATE_MODIFIED,
                            MediaStore.Video.VideoColumns.DURATION,
                            MediaStore.Video.VideoColumns.DATE_TAKEN,
                            MediaStore.Video.VideoColumns.DESCRIPTION,
                            MediaStore.Video.VideoColumns.RELATIVE_PATH,
                            MediaStore.Video.VideoColumns.VOLUME_NAME,
                    };
                } else {
                    columns = new String[]{
                            MediaStore.Video.VideoColumns._ID,
                            MediaStore.Video.VideoColumns.BUCKET_ID,
                            MediaStore.Video.VideoColumns.DATA,
                            MediaStore.Video.VideoColumns.DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.TITLE,
                            MediaStore.Video.VideoColumns.SIZE,
                            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.DATE_MODIFIED,
                            MediaStore.Video.VideoColumns.DURATION,
                            MediaStore.Video.VideoColumns.DATE_TAKEN,
                            MediaStore.Video.VideoColumns.DESCRIPTION,
                    };
                }

                // Same shape as the image pass with DURATION added; rows merge into the same map,
                // so a video's bucket may already exist from the image pass.
                cursor = contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " desc");
                if (cursor != null && cursor.moveToFirst()) {

                    int idVideoCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
                    int dataVideoCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
                    int videoBucketNameCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                    int videoBucketIdCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.BUCKET_ID);
                    int videoDateModifiedCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                    int displayNameCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
                    int sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
                    int durationCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
                    int dateTakenCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_TAKEN);
                    int descriptionCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DESCRIPTION);

                    int relativeFolderPathCol = 0;
                    int volumeCol = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        relativeFolderPathCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.RELATIVE_PATH);
                        volumeCol = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.VOLUME_NAME);
                    }
                    do {
                        String videoId = cursor.getString(idVideoCol);
                        String videoPath = cursor.getString(dataVideoCol);
                        String videoBucketName = cursor.getString(videoBucketNameCol);
                        String videoBucketId = cursor.getString(videoBucketIdCol);
                        long videoDateModified = cursor.getLong(videoDateModifiedCol);
                        String videoName = cursor.getString(displayNameCol);
                        long videoSize = cursor.getLong(sizeCol);
                        long videoDuration = cursor.getLong(durationCol);
                        long videoDateTaken = cursor.getLong(dateTakenCol);
                        String videoDes = cursor.getString(descriptionCol);

                        String videoRelativeFolderPath = "";
                        String videoVolume = "";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            videoRelativeFolderPath = cursor.getString(relativeFolderPathCol);
                            videoVolume = cursor.getString(volumeCol);
                        }

                        boolean isExcluded = false;
                        // Videos use the same excluded-folder list, substring match and
                        // show_excluded_folders flag as images.
                        if (!showExcludedImages && excludedFolders.size() > 0) {
                            for (ExcludedFolder ef : excludedFolders) {
                                if (!TextUtils.isEmpty(videoPath) && videoPath.contains(ef.getPath())) {
                                    isExcluded = true;
                                    break;
                                }
                            }
                        }
                        if (isExcluded) {
                            continue;
                        }

                        // Reusing an image bucket appends its videos after all of its images,
                        // keeping images at the head of the list.
                        ImageBucket bucket = bucketsById.get(videoBucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucketsById.put(videoBucketId, bucket);
                            bucket.bucketList = new ArrayList<ImageItem>();
                            bucket.bucketName = videoBucketName;
                            bucket.bucketId = videoBucketId;
                            bucket.folderPath = videoPath.substring(0, videoPath.lastIndexOf("/"));
                            bucket.relativeFolderPath = videoRelativeFolderPath;
                            bucket.volume = videoVolume;
                        }
                        bucket.count++;
                        ImageItem item = new ImageItem();

                        item.setImageId(videoId);
                        item.setImagePath(videoPath);
                        item.setDateModified(videoDateModified);
                        try {
                            String imgName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                            item.setName(imgName);
                        } catch (Exception e) {
                            Logger.error(e.toString());
                            item.setName(videoName);
                        }
                        item.setSize(videoSize);
                        item.setDuration(videoDuration);
                        item.setDateTaken(videoDateTaken);
                        item.setDescription(videoDes);
                        // Marks the item as a video; the image pass never calls setVideo.
                        item.setVideo(true);
                        item.volume = videoVolume;
                        bucket.bucketList.add(item);

                        if (favs.size() > 0) {
                            for (Favorite fav : favs) {
                                if (fav.getPath().equals(videoPath)) {
                                    favoritesBucket.count++;
                                    ImageItem favItem = new ImageItem();
                                    favItem.setImageId(videoId);
                                    favItem.setImagePath(videoPath);
                                    favItem.setDateModified(videoDateModified);
                                    try {
                                        favItem.setName(videoPath.substring(videoPath.lastIndexOf("/") + 1));
                                    } catch (Exception e) {
                                        Logger.error(e.toString());
                                        favItem.setName(videoName);
                                    }
                                    favItem.setSize(videoSize);
                                    favItem.setDuration(videoDuration);
                                    favItem.setDateTaken(videoDateTaken);
                                    favItem.setDescription(videoDes);
                                    favItem.setVideo(true);
                                    favItem.volume = videoVolume;
                                    favoritesBucket.bucketList.add(favItem);
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                Logger.error(e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The favorites list is posted only when App.EVENT_BUS is set, and after both passes, so
        // it includes favorited videos.
        if (App.EVENT_BUS) {
            EventBus.getDefault().post(new BucketListEvent(favoritesBucket.bucketList, true));
        }
    }


    /**
     * Runs a full rescan on every call, then returns the folder buckets sorted by the saved
     * preference, with the favorites bucket at index 0 when it has items. Returns an empty list
     * when no bucket was found.
     */
    public List<ImageBucket> getBuckets() {
        long t0 = System.nanoTime();
        loadBuckets();

        List<ImageBucket> resultList = new ArrayList<>();

        // HashMap iteration order is unspecified, so the order before sorting carries no meaning;
        // an unknown sort type returns it as is.
        for (Map.Entry<String, ImageBucket> entry : bucketsById.entrySet()) {
            ImageBucket value = entry.getValue();
            resultList.add(value);
        }

        // The photo-specific key is read with the general sort_order value as its default, and
        // that lookup has 1 (descending) as its default. The value goes into the field before
        // sorting because the comparators read it.
        sortOrder = SharedPrefUtils.getInt2("sort_order_photo", SharedPrefUtils.getInt2("sort_order", 1));
        int sortType;
        if (resultList.size() > 0) {
            try {
                sortType = SharedPrefUtils.getInt2("sort_type_photo", SharedPrefUtils.getInt2("sort_type", 0));
                // Types 3 (path), 4 (date taken), 0 (date modified, the default given for
                // sort_type) and 2 (item count) use the comparators below; type 1 passes sortOrder
                // to BucketComparator. Any other value leaves the list unsorted.
                switch (sortType) {
                    case 3:
                        //路径排序
                        Collections.sort(resultList, new PathComparator());
                        break;
                    case 4:
                        //以创建时间排序
                        Collections.sort(resultList, new DateTakenComparator());
                        break;
                    case 0:
                        Collections.sort(resultList, new DateModifiedComparator());
                        break;
                    case 2:
                        Collections.sort(resultList, new ImageCountComparator());
                        break;
                    case 1:
                        BucketComparator bucketComparator = new BucketComparator();
                        bucketComparator.setSortOrder(sortOrder);
                        Collections.sort(resultList, bucketComparator);
                        break;
                }
            } catch (Exception e) {
                // A failing sort is logged and the list is returned in whatever order it is in.
                Logger.error(e.toString());
            }
            // Elapsed time in milliseconds: a difference of 12,500,000 ns becomes 12.5 ms. It is
            // measured and logged only when at least one bucket was found.
            long t1 = System.nanoTime();

            String time = ((t1 - t0) / 1000000.0) + " ms";
            Logger.log("读取图库用时：" + time);
            // Inserted after sorting so favorites lead regardless of sort type. Favorited items
            // are also stored in their folder buckets, so a non-empty favorites bucket means
            // resultList was non-empty and this branch runs.
            if (favoritesBucket.bucketList.size() > 0) {
                resultList.add(0, favoritesBucket);
            }
        }
        return resultList;
    }

    /**
     * Orders buckets by the DATE_TAKEN of their first item, which is the most recently modified
     * item and not necessarily the latest taken; sortOrder 1 puts the larger value first.
     */
    class DateTakenComparator implements Comparator<ImageBucket> {

        @Override
        public int compare(ImageBucket o1, ImageBucket o2) {
            // Empty buckets sort before non-empty ones in both directions, and their lists are
            // never indexed.
            if (o1.bucketList.size() == 0 && o2.bucketList.size() == 0) {
                return 0;
            } else if (o1.bucketList.size() == 0) {
                return -1;
            } else if (o2.bucketList.size() == 0) {
                return 1;
            }
            long time1 = o1.bucketList.get(0).getDateTaken();
            long time2 = o2.bucketList.get(0).getDateTaken();
            if (1 == sortOrder) {
                return Long.compare(time2, time1);
            }
            return Long.compare(time1, time2);
        }
    }

    /**
     * Orders by item count; with sortOrder 1 a folder of 40 items comes before one of 3, otherwise
     * after it.
     */
    class ImageCountComparator implements Comparator<ImageBucket> {

        @Override
        public int compare(ImageBucket o1, ImageBucket o2) {
            if (1 == sortOrder) {
                return Integer.compare(o2.count, o1.count);
            }
            return Integer.compare(o1.count, o2.count);
        }
    }

    /**
     * Compares the full path of each bucket's first item ignoring case, so /DCIM/a.jpg and
     * /dcim/B.jpg compare as if both were lower case.
     */
    class PathComparator implements Comparator<ImageBucket> {

        @Override
        public int compare(ImageBucket o1, ImageBucket o2) {
            if (o1.bucketList.size() == 0 && o2.bucketList.size() == 0) {
                return 0;
            } else if (o1.bucketList.size() == 0) {
                return -1;
            } else if (o2.bucketList.size() == 0) {
                return 1;
            }
            String img1Path = o1.bucketList.get(0).getImagePath();
            String img2Path = o2.bucketList.get(0).getImagePath();
            if (img1Path == null && img2Path == null) {
                return 0;//如果两个都为null，则它们相等
            } else if (img1Path == null) {
                return -1;//如果o1为null，则o1 <  o2
            } else if (img2Path == null) {
                return 1;//如果o2为null，则o1 >  o2
            }
            // With sortOrder 1 the operands are swapped, giving reverse order: a path starting /z
            // comes before one starting /a.
            if (1 == sortOrder) {
                return img2Path.compareToIgnoreCase(img1Path);
            }
            return img1Path.compareToIgnoreCase(img2Path);
        }
    }

    /**
     * Orders buckets by their first item's DATE_MODIFIED, which is the bucket's newest image time,
     * or newest video time for a folder with no images; sortOrder 1 puts the newer bucket first.
     */
    class DateModifiedComparator implements Comparator<ImageBucket> {
        @Override
        public int compare(ImageBucket o1, ImageBucket o2) {
            if (o1.bucketList.size() == 0 && o2.bucketList.size() == 0) {
                return 0;
            } else if (o1.bucketList.size() == 0) {
                return -1;
            } else if (o2.bucketList.size() == 0) {
                return 1;
            }
            long time1 = o1.bucketList.get(0).getDateModified();
            long time2 = o2.bucketList.get(0).getDateModified();
            if (1 == sortOrder) {
                return Long.compare(time2, time1);
            }
            return Long.compare(time1, time2);
        }
    }
}
