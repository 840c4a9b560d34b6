/*
 * A test helper that opens GalleryActivity through a Robolectric ActivityController and reads its
 * album grids. The constructor grants the media read permissions and writes a preference before
 * setup(), so both are in place when the activity starts. albums() reads the BaseQuickAdapter data
 * of a page's RecyclerView. cover() scrolls to an album's row and collects the Glide request tags
 * of its image views. close() pauses, stops and destroys the activity when the test is done.
 */
package gallery.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.activity.GalleryActivity;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ImageBucket;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * GalleryActivity started as the app starts it and left open under the screen that a test drives, to read what
 * its album tabs (page 0: photos, 1: videos) show once that screen changed something.
 */
public final class AlbumTabs {
    private final ActivityController<GalleryActivity> controller;

    public AlbumTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // This is written before setup(), so the value is already stored when GalleryActivity is
        // created.
        SharedPrefUtils.putBoolean("first_delete_attempt", false);
        controller = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)).setup();
    }

    private RecyclerView grid(int page) {
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        // The pager's fragment for that page must already have a view, because requireView throws
        // when it has none.
        return ((GalleryActivity.ViewPagerAdapter) pager.getAdapter()).getItem(page).requireView().findViewById(R.id.recyclerView);
    }

    /** The tab's albums as "name:items". */
    public List<String> albums(int page) {
        List<String> albums = new ArrayList<>();
        for (Object bucket : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid(page).getAdapter()).getData()) {
            albums.add(((ImageBucket) bucket).bucketName + ":" + ((ImageBucket) bucket).bucketList.size());
        }
        return albums;
    }

    /** What the album's row shows as its cover: the picture request of its image view. */
    public String cover(int page, String album) {
        RecyclerView grid = grid(page);
        // indexOf compares whole "name:items" strings, so the album must include its count, e.g.
        // "Camera:2"; a name alone, such as "Camera", is not found.
        int position = albums(page).indexOf(album);
        grid.scrollToPosition(position);
        // Runs the main looper's layout and posted work for 300 ms, so the row is bound before the
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(position);
        // A row that still is not laid out gives an empty string instead of a tag.
        return row == null ? "" : requests(row.itemView);
    }

    private static String requests(View view) {
        // Glide keeps its request under this tag id; an ImageView without one contributes the text
        // "null" through String.valueOf.
        if (view instanceof ImageView) return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        StringBuilder found = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in order, and their tags are concatenated into one
            // string.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.append(requests(((ViewGroup) view).getChildAt(i)));
        }
        return found.toString();
    }

    public void close() {
        controller.pause().stop().destroy();
    }
}
