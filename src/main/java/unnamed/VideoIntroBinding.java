/*
 * Wraps the view inflated from R.layout.video_intro and exposes it as the binding's root. Both
 * inflate overloads end in the three-argument one, which always inflates unattached and then adds
 * the root to parent itself only when attachToParent is true.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/** The binding of layout video_intro: only its root, which the intro screen closes on any touch. */
public final class VideoIntroBinding implements ViewBinding {
    private final View rootView;

    private VideoIntroBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static VideoIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.video_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VideoIntroBinding(root);
    }
}
