/*
 * Exercises VideoPlayerActivity the way album detail opens it. setUp plants three videos in
 * Movies/Trip, each a minute older than the one before, makes every media source report a 10 s
 * duration, and clears the intro and tap-throttle state. start() then launches the player on one
 * position of that bucket and waits for the counter. The tests drive playback, next and previous,
 * loop mode, rename, share, open-with, delete, details, favourites, the first-use intro, the
 * favourites result on back, and move-to, which also needs GalleryActivity and AlbumDetailActivity
 * open underneath. Prompts are answered through AgreeingUser, and the controllers are destroyed
 * after each test.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import gallery.host.AgreeingUser;
import gallery.host.MediaStoreStandIn;
import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.Favorite;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FilePaths;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AlbumListFragment;
import unnamed.GalleryDatabase;
import unnamed.ViewIds;

/** The video player as album detail starts it: an album (bucket) of three videos on storage, one of them tapped. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * Absolute paths in the order written, newest first, which the counter checks show is also the
     * player's list order.
     */
    private final List<String> videos = new ArrayList<>();
    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity activity;
    /**
     * Only the move-to test opens the gallery; tearDown destroys it when it is set.
     */
    private ActivityController<GalleryActivity> gallery;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Every media source reports a 10,000 ms duration and no preparation delay, so playback
        // ends after 10 s of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        long now = System.currentTimeMillis();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "Movies/Trip/" + name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1});
            // Ages come from videos.size() before each add: a is now, b is 60,000 ms earlier, c is
            // 120,000 ms earlier.
            assertTrue(file.setLastModified(now - videos.size() * 60_000L));
            videos.add(file.getAbsolutePath());
        }
        // Marks the intro as seen so start() opens no VideoIntroActivity;
        // firstUseShowsTheIntroOnce turns it back off.
        SharedPrefUtils.putBoolean("already_showed_video_intro", true);
        // Taps on previous/next are throttled against the last tap (a static), which an earlier test's clock set.
        Field lastTap = AppUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Half of Long.MIN_VALUE lies far in the past, yet now minus it, about 4.6e18, stays below
        // Long.MAX_VALUE; now minus Long.MIN_VALUE itself would overflow to a negative.
        lastTap.setLong(null, Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (gallery != null) gallery.pause().stop().destroy();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // idle() runs the tasks already due without advancing the looper clock, so delayed
            // posts keep waiting; the 10 ms real sleep lets worker threads progress, for up to 500
            // rounds, about 5 s.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // Reached only if the condition never held.
        fail("timed out");
    }

    /**
     * The bucket id the provider reports for the first video, passed as the album id.
     */
    private String bucketId() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.BUCKET_ID},
                MediaStore.Video.Media.DATA + " = ?", new String[]{videos.get(0)}, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /** Album detail's intent: the tapped position, the album's bucket id and name. */
    private void start(int position, boolean fromFavourites) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EXTRA_CURRENT_POSITION, position)
                .putExtra(VideoPlayerActivity.EXTRA_ALBUM_ID, bucketId())
                .putExtra("extra_album_name", "Trip")
                .putExtra(VideoPlayerActivity.EXTRA_FAVORITE, fromFavourites);
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        activity = controller.get();
        // A non-empty counter shows that the list has loaded; the 100 ms idle then settles the UI.
        waitFor(() -> player().counterText.getText().length() > 0);
        idleFor(100);
    }

    private JCVideoPlayerStandard player() {
        return activity.findViewById(R.id.video_player);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.video_title)).getText().toString();
    }

    @Test
    public void playsTheTappedVideo() throws Exception {
        // Position 1 is b.mp4, and the counter is 1-based: 2/3.
        start(1, false);
        assertEquals(videos.get(1), player().url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player().currentState);
        assertEquals("b.mp4", title());
        assertEquals("2/3", player().counterText.getText().toString());
    }

    @Test
    public void nextAndPreviousMoveThroughTheList() throws Exception {
        start(1, false);
        player().nextButton.performClick();
        idleFor(600);
        assertEquals(videos.get(2), player().url);
        assertEquals("3/3", player().counterText.getText().toString());
        // At the last video, the next button stops accepting clicks.
        assertFalse(player().nextButton.isClickable());
        player().previousButton.performClick();
        idleFor(100);
        assertEquals(videos.get(1), player().url);
        assertEquals("b.mp4", title());
    }

    @Test
    public void loopModeIsSavedAndApplied() throws Exception {
        SharedPrefUtils.putBoolean("player_remember_process", false);
        start(0, false);
        // 10.5 s of looper time outlasts a's 10 s duration, so in the default mode completion
        // moves on to b.
        idleFor(10_500);
        assertEquals("by default the next video plays", videos.get(1), player().url);

        shadowOf(activity).clickMenuItem(R.id.video_loop);
        idleFor(500);
        RecyclerView modes = activity.findViewById(ViewIds.rvList);
        // Mode row 0 is saved as auto_play_type 0; the read's default of 2 makes a missing save
        // fail. Another 10 s finishes b, and b playing again means this mode repeats the current
        // video.
        modes.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleFor(500);
        assertEquals(0, SharedPrefUtils.getInt2("auto_play_type", 2));
        idleFor(10_000);
        assertEquals(videos.get(1), player().url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player().currentState);
    }

    @Test
    public void renameRenamesTheFile() throws Exception {
        start(1, false);
        shadowOf(activity).clickMenuItem(R.id.rename);
        idleFor(500);
        TextView input = activity.findViewById(ViewIds.renameInput);
        // The rename input holds the name without its extension; the extension is kept, giving
        // clip.mp4.
        assertEquals("b", input.getText().toString());
        input.setText("clip");
        activity.findViewById(ViewIds.positiveButtonId).performClick();
        // AgreeingUser.agree is expected to return 1 here, right after the positive button.
        assertEquals(1, AgreeingUser.agree(activity));
        waitFor(() -> title().equals("clip.mp4"));
        assertFalse(new File(videos.get(1)).exists());
        assertTrue(new File(new File(videos.get(1)).getParent(), "clip.mp4").exists());
    }

    @Test
    public void shareStartsAChooserWithTheVideosUri() throws Exception {
        start(1, false);
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The stream uri resolves through the content resolver to a row whose DATA is b's path.
        try (Cursor c = activity.getContentResolver().query(stream, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(videos.get(1), c.getString(0));
        }
    }

    @Test
    public void openWithOffersTheAppsThatPlayTheVideo() throws Exception {
        start(1, false);
        shadowOf(activity).clickMenuItem(R.id.open_with);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // Open-with puts the video's path in the data uri, together with the generic video type.
        assertTrue(view.getData().getPath().endsWith("/Movies/Trip/b.mp4"));
    }

    @Test
    public void deleteMovesTheVideoToTheRecycleBin() throws Exception {
        start(1, false);
        shadowOf(activity).clickMenuItem(R.id.delete);
        int[] answered = {0};
        // Adds up agree results until they reach at least one, polling for the delete prompt to
        // appear.
        waitFor(() -> (answered[0] += AgreeingUser.agree(activity)) > 0);
        // The bin copy's path is built as in the recycle bin test: the trash directory plus the
        // absolute path without its leading '/'.
        File trashed = new File(FilePaths.getTrashDir() + videos.get(1).substring(1));
        waitFor(() -> !new File(videos.get(1)).exists());
        assertTrue(trashed.exists());
        // With b gone the list is a and c, and c takes position 2 of 2.
        assertEquals("2/2", player().counterText.getText().toString());
        assertEquals("c.mp4", title());
    }

    @Test
    public void detailsShowTheFileInfo() throws Exception {
        start(1, false);
        shadowOf(activity).clickMenuItem(R.id.info);
        idleFor(500);
        assertEquals("b.mp4", ((TextView) activity.findViewById(R.id.file_name)).getText().toString());
        assertEquals(videos.get(1), ((TextView) activity.findViewById(R.id.file_path)).getText().toString());
    }

    @Test
    public void favouriteTogglesTheDatabase() throws Exception {
        start(0, false);
        assertFalse(GalleryDatabase.getInstance().containsFavorite(videos.get(0)));
        // Checked straight after each click with no idling, so the database change is done before
        // clickMenuItem returns.
        shadowOf(activity).clickMenuItem(R.id.add_to_favorite);
        assertTrue(GalleryDatabase.getInstance().containsFavorite(videos.get(0)));
        shadowOf(activity).clickMenuItem(R.id.remove_from_favorite);
        assertFalse(GalleryDatabase.getInstance().containsFavorite(videos.get(0)));
    }

    @Test
    public void firstUseShowsTheIntroOnce() throws Exception {
        SharedPrefUtils.putBoolean("already_showed_video_intro", false);
        start(0, false);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoIntroActivity.class.getName(), next.getComponent().getClassName());
        VideoIntroActivity intro = Robolectric.buildActivity(VideoIntroActivity.class, next).setup().get();
        // A touch-down on the intro finishes it.
        intro.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(intro.isFinishing());

        // The first player is destroyed here and start() replaces controller, so tearDown handles
        // only the second player.
        controller.pause().stop().destroy();
        start(0, false);
        // No intent on the second start shows that the intro was recorded as seen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backReturnsTheFavouritesRemovedHere() throws Exception {
        GalleryDatabase.getInstance().saveFavorite(new Favorite(null, videos.get(2)));
        // Opened from favourites on c, which was saved as a favourite first.
        start(2, true);
        shadowOf(activity).clickMenuItem(R.id.remove_from_favorite);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Back finishes with RESULT_OK, listing c's path among the removed favourites and giving
        // an empty delete list.
        assertEquals(List.of(videos.get(2)), result.getStringArrayListExtra("extra_remove_favorite_names"));
        assertEquals(List.of(), result.getStringArrayListExtra("extra_delete_items"));
    }

    @Test
    public void moveToPutsTheVideoInTheAlbumChosenInTheFolderDialog() throws Exception {
        File target = new File(Environment.getExternalStorageDirectory(), "DCIM/Holiday");
        target.mkdirs();
        // x.mp4 makes DCIM/Holiday a video album for the gallery's video tab to find.
        Files.write(new File(target, "x.mp4").toPath(), new byte[]{1});
        // The dialog lists the video albums that GalleryActivity's video tab loaded; the gallery stays open under the player.
        gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)).setup();
        ((BottomNavigationView) gallery.get().findViewById(R.id.bottomNav)).setSelectedItemId(R.id.tab_two);
        // Waits until the loaded buckets include one whose folderPath is the Holiday folder.
        waitFor(() -> AlbumListFragment.Companion.getBuckets().stream().anyMatch(b -> target.getPath().equals(b.folderPath)));
        // The album screen that the player was opened from stays open under it too.
        ActivityController<AlbumDetailActivity> album = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("extra_album_id", bucketId())
                        .putExtra("extra_album_name", "Trip").putExtra("extra_video", true)).setup();
        RecyclerView listed = album.get().findViewById(R.id.recyclerView);
        // The album screen lists all three Trip videos before the player starts.
        waitFor(() -> listed.getAdapter().getItemCount() == 3);
        start(1, false);
        shadowOf(activity).clickMenuItem(R.id.move_to);
        idleFor(500);
        RecyclerView albums = activity.findViewById(ViewIds.rv);
        View row = null;
        // findViewHolderForAdapterPosition returns null for rows off screen, so each position is
        // scrolled into view and idled before its name is read; the loop stops at the Holiday row.
        for (int i = 0; row == null && i < albums.getAdapter().getItemCount(); i++) {
            albums.scrollToPosition(i);
            idleFor(100);
            View shown = albums.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) shown.findViewById(R.id.folder_name_tv)).getText().toString().equals("Holiday")) row = shown;
        }
        // row stays null if no row is named Holiday, and this click then throws.
        row.performClick();
        int[] answered = {0};
        waitFor(() -> (answered[0] += AgreeingUser.agree(activity)) > 0);
        waitFor(() -> !new File(videos.get(1)).exists());
        assertTrue(new File(target, "b.mp4").exists());
        // The album screen still open underneath drops to two videos after the move.
        waitFor(() -> listed.getAdapter().getItemCount() == 2);
        album.pause().stop().destroy();
    }
}
