/*
 * Checks the time-left text RecycleBinAdapter shows for trashed images. It binds items with
 * back-dated modification times into a fully laid-out RecyclerView and reads each cell's
 * delete_time_tv. The retention value is written to SharedPrefUtils before each timeLeft call.
 * From the asserted texts, setting 1 counts down from 30 days and setting 0 from 60 days: 3 days
 * ago gives 27 and 57 days left.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageItem;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinAdapterTest {
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * The path embeds the offset, so each item in one call gets a distinct path.
     */
    private static ImageItem trashed(long millisAgo) {
        ImageItem item = new ImageItem();
        item.setImagePath("/trash/item" + millisAgo + ".jpg");
        item.setDateModified(System.currentTimeMillis() - millisAgo);
        return item;
    }

    /** The time-left texts of the grid cells, as the recycle-bin screen shows them. */
    private static List<String> timeLeft(long... millisAgo) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ImageItem> items = new ArrayList<>();
        for (long ago : millisAgo) items.add(trashed(ago));
        RecycleBinAdapter adapter = new RecycleBinAdapter(items, false);
        // Set before the adapter is attached, so the first bind already sees it.
        adapter.setShowDate(true);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The 100,000-pixel exact height lets the layout manager create a child for every item; a
        // short list would hold only the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 100_000);
        List<String> texts = new ArrayList<>();
        // Children come out top to bottom from position 0, so the texts are in the same order as
        // the offsets passed in.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.delete_time_tv)).getText().toString());
        }
        return texts;
    }

    @Test
    public void timeLeftCountsDownFromTheRetentionSetting() {
        SharedPrefUtils.putInt("file_retention_period", 1);
        // Remaining times are 1 day 1 hour, 22 hours, 90 minutes and about 30 seconds. The
        // expected texts round these down to the largest unit, yet show under a minute as 1
        // minute.
        assertEquals(List.of("27 days left", "1 day left", "22 hours left", "1 hour left", "1 minute left"),
                timeLeft(3 * DAY, 29 * DAY - HOUR, 29 * DAY + 2 * HOUR, 30 * DAY - 90 * MINUTE, 30 * DAY - 30_000L));

        SharedPrefUtils.putInt("file_retention_period", 0);
        assertEquals(List.of("57 days left"), timeLeft(3 * DAY));
    }
}
