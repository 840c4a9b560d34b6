package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The thin divider line under each row of a one-column (list mode) album or file list.
 */
public class AlbumItemDecoration extends DividerItemDecoration {

    public AlbumItemDecoration(Context context, int orientation) {
        super(context, orientation);
        GradientDrawable line = new GradientDrawable();
        // Grey at a fifth: seen on the light and on the dark theme.
        line.setColor(0x33888888);
        line.setSize(1, 1);
        setDrawable(line);
    }
}
