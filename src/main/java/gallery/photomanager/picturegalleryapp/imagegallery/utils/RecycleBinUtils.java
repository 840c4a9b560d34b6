/*
 * Deletes expired files from the trash directory on a background thread. startCleanup starts a
 * thread running cleanRecycleBin. It first walks the trash directory recursively into a list of
 * ImageItem records holding each file's path and last-modified time. It then deletes each file
 * whose age reaches the retention period read from preferences. The static cleanup reaches the
 * instance methods through the single INSTANCE.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;

import java.io.File;
import java.util.ArrayList;

import unnamed.Logger;

public final class RecycleBinUtils {

    /**
     * This is the only instance, since the constructor is private; the static cleanRecycleBin
     * calls through it.
     */
    public static final Cleaner INSTANCE = new Cleaner();

    public static final class Cleaner {
        private Cleaner() {
        }

        /**
         * recursively traverses all files
         *
         * @param result list receiving the found files
         * @param path starting directory path
         */
        private void collectFiles(ArrayList<ImageItem> result, String path) {
            File recyclerBinWaitDelete = new File(path);
            File[] allFiles = recyclerBinWaitDelete.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, so a
            // missing trash directory simply yields no items.
            if (allFiles != null && allFiles.length > 0) {
                for (File file : allFiles) {
                    if (file.isDirectory()) {
                        // Directories are descended into but never added themselves; only regular
                        // files end up in result.
                        collectFiles(result, file.getAbsolutePath());
                    } else {
                        ImageItem item = new ImageItem();
                        item.setName(file.getName());
                        item.setImagePath(file.getAbsolutePath());
                        item.setDateModified(file.lastModified());
                        item.setSize(file.length());
                        result.add(item);
                    }
                }
            }
        }

        /**
         * gets the offset date of the delete operation
         *
         * @return offset day
         */
        private int getRetentionDays() {
            // default 60 days
            int default_days = 60;
            // The stored choice maps 2 to 10 days, 1 to 30 days, and 0 or any other value to 60
            // days.
            int choice = SharedPrefUtils.getInt2("file_retention_period", 0);
            switch (choice) {
                case 2:
                    // 10 days
                    default_days = 10;
                    break;
                case 1:
                    // 30 days
                    default_days = 30;
                    break;
                case 0:
                    // 60 days
                default:
                    break;
            }
            return default_days;
        }

        private boolean deleteExpiredFiles(ArrayList<ImageItem> deleteAbleFiles) {
            // Becomes true as soon as any single expired file is deleted; it stays false when
            // nothing has expired or every delete fails.
            boolean allDeleteSuccess = false;
            try {
                long now = System.currentTimeMillis();
                int days = getRetentionDays();
                for (ImageItem deleteAbleFile : deleteAbleFiles) {
                    long dateModified = deleteAbleFile.getDateModified();
                    // days * 24 * 60 * 60 stays in int range (60 days is 5,184,000 seconds) and
                    // the 1000L then widens it to long; 30 days gives 2,592,000,000 ms, which
                    // would not fit in an int.
                    if (now - dateModified >= days * 24 * 60 * 60 * 1000L) {
                        Logger.info("recycler bin file is due");
                        boolean delete = FileUtils.deleteFile(deleteAbleFile.getImagePath());
                        Logger.debug("file auto delete success：" + delete);
                        if (delete)
                            allDeleteSuccess = true;
                    }
                }
            } catch (Exception e) {
                // An exception ends the loop; files already deleted stay deleted and the returned
                // flag reflects them.
                e.printStackTrace();
            }
            return allDeleteSuccess;
        }

        private static void cleanRecycleBin() {
            ArrayList<ImageItem> deleteAbleFiles = new ArrayList<>();
            String recyclerBinWaitDelete = FilePaths.getTrashDir();
            INSTANCE.collectFiles(deleteAbleFiles, recyclerBinWaitDelete);
            // Runs after collection finishes, on the same cleanup thread; its boolean result is
            // dropped here.
            INSTANCE.deleteExpiredFiles(deleteAbleFiles);
        }

        public void startCleanup() {
            // Each call starts a new thread, so the directory walk and deletions never run on the
            // caller's thread.
            new Thread(Cleaner::cleanRecycleBin).start();
        }

    }

}
