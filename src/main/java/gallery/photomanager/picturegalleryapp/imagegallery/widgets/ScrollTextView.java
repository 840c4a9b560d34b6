package gallery.photomanager.picturegalleryapp.imagegallery.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line title that scrolls as a marquee without needing focus. Callers switch between
 * scrolling and a plain "…" end with setEllipsize(MARQUEE / END).
 */
public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A marquee only runs on a focused or selected view; reporting focus keeps it running while
     * the toolbar's other views hold the real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
