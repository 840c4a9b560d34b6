/*
 * Starts MoreAppsActivity through Robolectric and reads the name label of each row in the recycler
 * view. It expects exactly two rows, in order. It then taps the second row and expects an
 * ACTION_VIEW intent whose data is that app's store page.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gallery.photomanager.picturegalleryapp.imagegallery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Nothing in the app starts this screen (GalleryActivity's menu has no item for it): started directly. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    @Test
    public void listsTheTwoAppsAndOpensTheStorePageOfTheTappedOne() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        // Half a second of main-looper time lets the RecyclerView bind and lay out its rows.
        // Without it, getChildCount can be zero and the name list comes back empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = activity.findViewById(R.id.more_apps_recycler_view);

        List<String> names = new ArrayList<>();
        // Child indexes count laid-out rows, not adapter positions. With only two items, both are
        // on screen, so child index and position match.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        }
        assertEquals(List.of("Share Apps", "Volume Booster"), names);

        list.getChildAt(1).performClick();
        // The application shadow records activities started from any context, so the store intent
        // is found here.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=boost.speakerbooster.soundbooster.loudvolume.volumeboost", store.getDataString());
    }
}
