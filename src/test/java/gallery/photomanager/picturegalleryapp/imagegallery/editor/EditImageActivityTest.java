package gallery.photomanager.picturegalleryapp.imagegallery.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.ImageFilterView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import unnamed.ViewIds;

/** The editor as the photo viewer opens it: each tool through its button, and the save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {
    private File album;
    private EditImageActivity activity;
    private PhotoEditorView editorView;

    @Before
    public void openEditor() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        album = new File(Environment.getExternalStorageDirectory(), "Pictures/Trip");
        album.mkdirs();
        File image = new File(album, "beach.jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent().putExtra("extra_image_path", image.getPath());
        activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        editorView = activity.findViewById(R.id.photo_editor_view);
        // The source image loads asynchronously, so the tests cannot start until the drawable is
        // set.
        waitFor(() -> editorView.getSource().getDrawable() != null);
    }

    @Test
    public void brushDrawsInThePickedColour() {
        clickTool("Brush");
        // The test expects the swatch at position 4 to be red_color_picker, the colour compared
        // below.
        pickColour(4);
        DrawingView drawingView = child(editorView, DrawingView.class);
        assertTrue(drawingView.isDrawingEnabled());
        stroke(drawingView);
        // The rendered drawing layer is compared to the colour resource, so the stroke must be
        // fully opaque in that colour.
        assertEquals(ContextCompat.getColor(activity, R.color.red_color_picker), pixelOnStroke(drawingView));
    }

    @Test
    public void textAddsATextViewInThePickedColour() {
        // The colour is picked before the Text tool opens, and the new text is expected to take
        // it.
        pickColour(4);
        clickTool("Text");
        View decor = activity.getWindow().getDecorView();
        // The first EditText under the decor view is taken to be the text dialog's input.
        all(decor, EditText.class).get(0).setText("Hello");
        decor.findViewById(ViewIds.positiveButtonId).performClick();
        idle();
        // The added text view uses the library's own id, not the app's R.
        TextView text = editorView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
        assertEquals("Hello", text.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.red_color_picker), text.getCurrentTextColor());
    }

    @Test
    public void eraserRubsOutTheBrushStroke() {
        clickTool("Brush");
        DrawingView drawingView = child(editorView, DrawingView.class);
        stroke(drawingView);
        assertEquals(255, Color.alpha(pixelOnStroke(drawingView)));
        clickTool("Eraser");
        stroke(drawingView);
        // The eraser pass clears the same (70,70) point that the brush pass made opaque.
        assertEquals(0, Color.alpha(pixelOnStroke(drawingView)));
    }

    @Test
    public void filterAppliesThePickedFilter() throws Exception {
        clickTool("Filter");
        RecyclerView list = activity.getWindow().getDecorView().findViewById(ViewIds.rvList);
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the list is
        // scrolled to SEPIA first. The list is expected to follow PhotoFilter's ordinal order.
        list.scrollToPosition(PhotoFilter.SEPIA.ordinal());
        idle();
        list.findViewHolderForAdapterPosition(PhotoFilter.SEPIA.ordinal()).itemView.performClick();
        idle();
        ImageFilterView filterView = child(editorView, ImageFilterView.class);
        assertEquals(View.VISIBLE, filterView.getVisibility());
        // The current effect is read through reflection on the library's private field.
        Field effect = ImageFilterView.class.getDeclaredField("mCurrentEffect");
        effect.setAccessible(true);
        assertEquals(PhotoFilter.SEPIA, effect.get(filterView));
    }

    @Test
    public void emojiAddsThePickedEmoji() {
        clickTool("Emoji");
        // The emoji sheet is expected to be the first fragment in the manager.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView emojis = sheet.getDialog().findViewById(R.id.rvEmoji);
        View first = emojis.findViewHolderForAdapterPosition(0).itemView;
        String emoji = ((TextView) first).getText().toString();
        first.performClick();
        idle();
        TextView added = editorView.findViewById(ja.burhanrashid52.photoeditor.R.id.tvPhotoEditorText);
        assertEquals(emoji, added.getText().toString());
    }

    @Test
    public void saveWritesANewScannedImageInTheAlbumAndReturns() {
        clickTool("Brush");
        stroke(child(editorView, DrawingView.class));
        activity.findViewById(R.id.editor_save_tv).performClick();
        // Saving finishes the activity once the background write is done, so the test waits for
        // isFinishing.
        waitFor(activity::isFinishing);

        // Exactly one file named beach_edit_*.jpg must appear beside the original in the same
        // album folder.
        File[] saved = album.listFiles((dir, name) -> name.startsWith("beach_edit_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + " = ?", new String[]{saved[0].getPath()}, null)) {
            assertEquals(1, row.getCount());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result hands the new path back under the same extra key the editor was opened with.
        assertEquals(saved[0].getPath(), shadowOf(activity).getResultIntent().getStringExtra("extra_image_path"));
    }

    private static void idle() {
        // Runs 500 ms of main-looper time, enough for posted clicks and short animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the main looper and the library's background work run until the condition holds (10 s at most). */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Up to 200 rounds of 500 ms looper time plus a 50 ms real sleep. The real sleep gives
        // library threads time to run, about 10 seconds of wall time in total.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Repeats the check so that a timeout fails the test instead of returning silently.
        assertTrue(condition.getAsBoolean());
    }

    private void clickTool(String label) {
        RecyclerView tools = activity.findViewById(R.id.editor_tools_rv);
        // Only laid-out children are searched, so a tool scrolled out of view ends in the
        // AssertionError.
        for (int i = 0; i < tools.getChildCount(); i++) {
            View tool = tools.getChildAt(i);
            if (label.equals(((TextView) tool.findViewById(ViewIds.TOOL_LABEL)).getText().toString())) {
                tool.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tool " + label);
    }

    private void pickColour(int position) {
        RecyclerView colours = activity.findViewById(R.id.editor_colors_rv);
        // The holder is null, and this throws, if the position is not laid out.
        colours.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A diagonal finger stroke across the drawing layer. */
    private static void stroke(View view) {
        // Ten 10-pixel diagonal moves from (20,20) to (120,120). The midpoint (70,70) is where
        // pixelOnStroke samples.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 20 + 10 * i, 20 + 10 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 120, 120, 0));
        idle();
    }

    /** The drawing layer's pixel in the middle of the stroke. */
    private static int pixelOnStroke(DrawingView drawingView) {
        Bitmap bitmap = Bitmap.createBitmap(drawingView.getWidth(), drawingView.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws only the drawing layer into a fresh bitmap, so the photo underneath does not
        // affect the sampled pixel.
        drawingView.draw(new Canvas(bitmap));
        return bitmap.getPixel(70, 70);
    }

    private static <T extends View> T child(ViewGroup parent, Class<T> type) {
        // Takes the first match in depth-first, parent-before-children order; it throws if there
        // is none.
        return all(parent, type).get(0);
    }

    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, then each child's subtree in order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
