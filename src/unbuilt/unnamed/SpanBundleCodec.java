/*
 * Converts three kinds of text span to and from Bundles so they can be stored and reapplied later.
 * saveSpans scans the whole text for ImageSpan, then Unwrapper, then PlayingSpan, recording each
 * span's start, end, flags and a type code, plus the span's own bundle for the first two kinds.
 * restoreSpans takes one such saved bundle at a time and sets the rebuilt span on a Spannable at
 * the saved range. The bundle keys come from AndroidVersion.getString when the class loads.
 */
package unnamed;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;

import java.util.ArrayList;

// Span type codes: 1 = ImageSpan, 2 = Unwrapper, 3 = PlayingSpan.
abstract class SpanBundleCodec {
    private static final String KEY_DATA;
    private static final String KEY_END;
    private static final String KEY_FLAGS;
    private static final String KEY_START;
    private static final String KEY_TYPE;
    public static void restoreSpans(Bundle bundle, Spannable spannable) {
        int start = bundle.getInt(KEY_START);
        int end = bundle.getInt(KEY_END);
        int flags = bundle.getInt(KEY_FLAGS);
        // A missing type defaults to -1 and falls to the default case, so absent or unknown codes
        // set no span; missing start, end or flags read as 0.
        int type = bundle.getInt(KEY_TYPE, -1);
        Bundle data = bundle.getBundle(KEY_DATA);
        switch (type) {
            case 1:
                // The stored data bundle is unwrapped and cast back to Bundle before the span
                // rebuilds itself from it.
                ImageSpan span = ImageSpan.fromBundle((Bundle) BundleUnwrapper.unwrap(data));
                spannable.setSpan(span, start, end, flags);
                break;
            case 2:
                Unwrapper unwrapper = Unwrapper.fromBundle((Bundle) BundleUnwrapper.unwrap(data));
                spannable.setSpan(unwrapper, start, end, flags);
                break;
            case 3:
                // PlayingSpan is saved without data, so a fresh instance is created and only the
                // range and flags are restored.
                PlayingSpan playingSpan = new PlayingSpan();
                spannable.setSpan(playingSpan, start, end, flags);
                break;
            default:
                break;
        }
    }

    /**
     * Range and flags are read from the spanned text itself; the data key is written only when a
     * bundle is given, so PlayingSpan entries have none.
     */
    private static Bundle spanToBundle(Spanned spanned, Object span, int i2, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        bundle2.putInt(KEY_START, spanned.getSpanStart(span));
        bundle2.putInt(KEY_END, spanned.getSpanEnd(span));
        bundle2.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
        bundle2.putInt(KEY_TYPE, i2);
        if (bundle != null) {
            bundle2.putBundle(KEY_DATA, bundle);
        }
        return bundle2;
    }

    public static ArrayList saveSpans(Spanned spanned) {
        ArrayList list = new ArrayList();
        int length = spanned.length();
        ImageSpan[] spans = spanned.getSpans(0, length, ImageSpan.class);
        int i;
        // Index loop that advances j through i; it visits each ImageSpan once in array order, the
        // same as a plain for-each.
        for (int j = 0; j < spans.length; j = i) {
            ImageSpan imageSpan = spans[j];
            list.add(spanToBundle(spanned, imageSpan, 1, imageSpan.toBundle()));
            i = j + 1;
        }
        // The result list is grouped by span kind, not by position in the text, so restore order
        // follows kind first.
        Unwrapper[] spans2 = spanned.getSpans(0, spanned.length(), Unwrapper.class);
        for (Unwrapper unwrapper : spans2) {
            list.add(spanToBundle(spanned, unwrapper, 2, unwrapper.toBundle()));
        }
        PlayingSpan[] spans3 = spanned.getSpans(0, spanned.length(), PlayingSpan.class);
        for (PlayingSpan playingSpan : spans3) {
            list.add(spanToBundle(spanned, playingSpan, 3, null));
        }
        return list;
    }

    static {
        KEY_START = AndroidVersion.getString(0);
        KEY_END = AndroidVersion.getString(1);
        KEY_FLAGS = AndroidVersion.getString(2);
        KEY_TYPE = AndroidVersion.getString(3);
        KEY_DATA = AndroidVersion.getString(4);
    }
}
