/*
 * Starts the app's launcher activity under Robolectric, follows the activities it starts, then
 * prints the last screen's view tree and saves a PNG of it. start() first registers
 * MediaStoreStandIn, fills external storage from the media folder and grants every permission the
 * manifest requests. It then builds each activity in turn, idles the main looper, lets
 * AgreeingUser answer consent screens, and moves on to the next started intent, for up to ten
 * hops. The last activity that is not finishing is the one captured. stop() shuts the provider
 * down after the run, whether or not start() finished.
 */
package gallery.photomanager.picturegalleryapp.imagegallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gallery.host.AgreeingUser;
import gallery.host.MediaStoreStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * The start: opens the app as the home screen would, under Robolectric. Not a test (surefire's default
 * includes skip this name); run it with
 * {@code mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false -Dmedia=FOLDER}.
 * The image and video files of FOLDER are copied onto the device's storage (FOLDER itself is never changed),
 * where the MediaStore stand-in finds them; the consent screens the app opens are agreed to (AgreeingUser).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    private MediaStoreStandIn media;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        copyMedia(System.getProperty("media"));
        try (Cursor files = app.getContentResolver().query(MediaStore.Files.getContentUri("external"), null, null, null, null)) {
            System.out.println("START: the MediaStore stand-in holds " + files.getCount() + " files");
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest requests no permissions, so granting is
        // skipped.
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
        if (launchers.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // The first matching launcher activity is used. setClassName gives the intent the explicit
        // component that the loop reads through getComponent().
        intent.setClassName(app, launchers.get(0).activityInfo.name);
        Activity shown = null;
        // Each hop builds the activity the previous one started. A null next intent ends the walk,
        // and the ten-hop cap stops a chain of activities that keep starting one another.
        for (int hops = 0; intent != null && hops < 10; hops++) {
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // A class named in an intent but absent from the classpath ends the walk, and
                // shown keeps the last activity already found.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("START: " + name + " is not in the build yet (README: Not in the build)");
                break;
            }
            System.out.println("START: starting " + name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Consent screens can open one after another, so the user answers up to five rounds,
            // idling two seconds after each round that answered at least one screen.
            for (int asked = 0; asked < 5 && AgreeingUser.agree(activity) > 0; asked++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
            // A finishing activity is skipped, so the last non-finishing one along the chain is
            // the one captured.
            if (!activity.isFinishing()) shown = activity;
            // This takes the next started intent that AgreeingUser did not consume, which becomes
            // the next hop or null.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        if (shown == null) {
            System.out.println("START: no activity stayed resumed");
            return;
        }
        System.out.println("START: resumed " + shown.getClass().getName());
        // Thumbnails load on Glide's own threads: give them time to post back before the screenshot.
        for (int wait = 0; wait < 10; wait++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View root = shown.getWindow().getDecorView();
        printTree(root, "");
        // The decor view's laid-out width and height size the bitmap; a zero size would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("START: screenshot " + png.getAbsolutePath());
    }

    @After
    public void stop() {
        // media stays null only if start() failed before the provider was registered.
        if (media != null) media.shutdown();
    }

    private static void copyMedia(String folder) throws Exception {
        // With no -Dmedia property, or an empty one, nothing is copied.
        if (folder == null || folder.isEmpty()) return;
        Path from = new File(folder).getAbsoluteFile().toPath();
        Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            // The cast turns the stream into an Iterable, so IOExceptions from Files.copy
            // propagate out of the loop body instead of being trapped in a lambda.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String n = f.getFileName().toString().toLowerCase(Locale.ROOT);
                // Matching runs on the lowercased name, so the check ignores case: e.g. Photo.JPG
                // is copied while notes.txt is skipped.
                if (!n.matches(".*\\.(jpe?g|png|gif|webp|bmp|heic|mp4|3gp|mkv|webm|mov)")) continue;
                Path rel = from.relativize(f);
                // Files directly in FOLDER go to DCIM/<folder name>/, while deeper files keep
                // their relative path. E.g. with FOLDER=/tmp/pics, a.jpg becomes DCIM/pics/a.jpg
                // and Trip/b.png stays Trip/b.png.
                Path target = to.resolve(rel.getParent() == null ? Path.of("DCIM", from.getFileName().toString()).resolve(rel) : rel);
                Files.createDirectories(target.getParent());
                // REPLACE_EXISTING lets a rerun overwrite earlier copies, and COPY_ATTRIBUTES
                // keeps attributes such as the modification time.
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                System.out.println("START: media " + target);
            }
        }
    }

    private static void printTree(View view, String indent) {
        String id = "";
        // An id with no resource entry makes getResourceEntryName throw; such views are printed
        // without a name.
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Both INVISIBLE and GONE count as hidden.
        String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hidden);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of depth adds two spaces of indent, so the printout mirrors the view
            // hierarchy.
            for (int i = 0; i < group.getChildCount(); i++) printTree(group.getChildAt(i), indent + "  ");
        }
    }
}
