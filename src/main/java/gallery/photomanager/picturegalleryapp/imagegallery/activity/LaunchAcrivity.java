/*
 * Opens GalleryActivity at once with no transition animation, then finishes itself, so pressing
 * back from the gallery does not come back here.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LaunchAcrivity extends AppCompatActivity {

    public Map<Integer, View> cachedViews = new LinkedHashMap();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startActivity(new Intent(this, GalleryActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }
}
