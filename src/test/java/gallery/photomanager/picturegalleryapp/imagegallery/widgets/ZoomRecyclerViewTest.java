package gallery.photomanager.picturegalleryapp.imagegallery.widgets;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomRecyclerViewTest {

    private final List<String> steps = new ArrayList<>();

    private ZoomRecyclerView list() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ZoomRecyclerView view = new ZoomRecyclerView(activity);
        view.setupZoomListener(new ZoomRecyclerView.ZoomListener() {
            @Override
            public void onZoomIn() {
                steps.add("in");
            }

            @Override
            public void onZoomOut() {
                steps.add("out");
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 1000);
        return view;
    }

    private static MotionEvent event(long down, int action, float... xs) {
        int n = xs.length;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers going from gap to gap in ten moves. */
    private static void pinch(View view, float fromGap, float toGap) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 500 - fromGap / 2));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
            500 - fromGap / 2, 500 + fromGap / 2));
        float gap = fromGap;
        for (int i = 1; i <= 10; i++) {
            gap = fromGap + (toGap - fromGap) * i / 10;
            SystemClock.sleep(10);
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 500 - gap / 2, 500 + gap / 2));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
            500 - gap / 2, 500 + gap / 2));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 500 - gap / 2));
    }

    @Test
    public void pinchingTogetherZoomsInAndSpreadingZoomsOutOnceEachGesture() {
        ZoomRecyclerView view = list();
        pinch(view, 600, 200);
        assertEquals(List.of("in"), steps);
        pinch(view, 200, 800);
        assertEquals(List.of("in", "out"), steps);
        pinch(view, 400, 420);
        assertEquals(List.of("in", "out"), steps);
    }
}
