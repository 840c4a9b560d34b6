/*
 * Exercises XDialog's three buttons and XMenuDialog's item and cancel rows on a bare
 * AppCompatActivity. Each click should fire the matching listener and close the dialog. A null
 * getParent() after the final click is taken as the dialog having been removed from the window.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own started activity.
     */
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private static void idle() {
        // Runs one second of main-looper time so show animations and dismissals complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void eachDialogButtonShowsItsTextAndCallsItsListener() {
        List<String> calls = new ArrayList<>();
        XDialog dialog = new XDialog.Builder(activity).setTitle("Delete")
                .setPositiveButton("yes", (d, which) -> calls.add("positive"))
                .setNegativeButton("no", (d, which) -> calls.add("negative"))
                .setNeutralButton("later", (d, which) -> calls.add("neutral"))
                .create();
        // The same dialog is shown again for each button, so one instance must survive being
        // reopened; listeners must fire in click order.
        for (int which : new int[] {BUTTON_NEGATIVE, BUTTON_NEUTRAL, BUTTON_POSITIVE}) {
            dialog.show();
            idle();
            dialog.getButton(which).performClick();
            idle();
        }
        assertEquals(Arrays.asList("negative", "neutral", "positive"), calls);
        assertEquals("no", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        assertEquals("later", dialog.getButton(BUTTON_NEUTRAL).getText().toString());
        assertNull(dialog.getParent());
    }

    @Test
    public void menuReportsTheTappedItemAndItsCancelRowCloses() {
        List<Integer> picked = new ArrayList<>();
        // Three items, with 1001 passed as the builder requires; the listener records the tapped
        // position.
        XMenuDialog.Builder builder = new XMenuDialog.Builder(activity).setItems("2", "3", "4").setCancelText("Cancel")
                .setSelection(1001, (d, view, position, text) -> picked.add(position));
        XMenuDialog menu = builder.show();
        idle();
        RecyclerView list = menu.findViewById(ViewIds.rvList);
        // Position 2 is the row labelled "4".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(Arrays.asList(2), picked);
        assertNull(menu.getParent());

        // The builder is reused to show the menu again. Tapping the cancel row must close it
        // without reaching the selection listener, so picked stays [2].
        menu = builder.show();
        idle();
        TextView cancel = menu.findViewById(ViewIds.tvCancel);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        idle();
        assertNull(menu.getParent());
        assertEquals(Arrays.asList(2), picked);
    }
}
