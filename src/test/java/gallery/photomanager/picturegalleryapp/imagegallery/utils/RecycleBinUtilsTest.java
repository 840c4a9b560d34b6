/*
 * Creates back-dated files in FilePaths' trash folder and runs RecycleBinUtils' cleanup, polling
 * because the deletion finishes after startCleanup returns. With setting 2, the 11- and 50-day
 * files must go and the 9-day one stay. With setting 0, 61 days goes and 50 stays.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinUtilsTest {

    private static File trashFile(String name, int daysOld) throws Exception {
        File file = new File(FilePaths.getTrashDir(), name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        // 24L keeps the product a long; in int, 50 days is 4,320,000,000 ms and would overflow.
        assertTrue(file.setLastModified(System.currentTimeMillis() - daysOld * 24L * 60 * 60 * 1000));
        return file;
    }

    @Test
    public void purgeRemovesOnlyFilesOlderThanTheRetentionSetting() throws Exception {
        SharedPrefUtils.putInt("file_retention_period", 2);
        File expired = trashFile("old.jpg", 11);
        File kept = trashFile("sub/recent.jpg", 9);
        File alsoExpired = trashFile("fifty.jpg", 50);

        RecycleBinUtils.INSTANCE.startCleanup();
        // Polls up to 100 x 50 ms (5 s) until the expired file disappears. The kept file is
        // checked only afterwards, once the purge has run.
        for (int i = 0; i < 100 && expired.exists(); i++) Thread.sleep(50);
        assertFalse(expired.exists());
        assertTrue(kept.exists());
        assertFalse(alsoExpired.exists());

        SharedPrefUtils.putInt("file_retention_period", 0);
        File young = trashFile("young.jpg", 50);
        File ancient = trashFile("ancient.jpg", 61);
        RecycleBinUtils.INSTANCE.startCleanup();
        for (int i = 0; i < 100 && ancient.exists(); i++) Thread.sleep(50);
        assertFalse(ancient.exists());
        assertTrue(young.exists());
    }
}
