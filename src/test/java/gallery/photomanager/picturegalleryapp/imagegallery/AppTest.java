/*
 * Checks under Robolectric that the application object is App and that App's static accessors
 * return that same instance. It also checks that the app name resolves to "Gallery" and that
 * AppTheme's colorAccent attribute resolves to the colorAccent color resource.
 */
package gallery.photomanager.picturegalleryapp.imagegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void resourcesAndAppLoad() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        assertSame(app, App.getAppContext());
        assertEquals("Gallery", app.getString(R.string.app_name));
        app.setTheme(R.style.AppTheme);
        TypedValue accent = new TypedValue();
        // Passing true follows references, so data holds the final color value.
        assertTrue(app.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, accent, true));
        assertEquals(app.getColor(R.color.colorAccent), accent.data);
    }
}
