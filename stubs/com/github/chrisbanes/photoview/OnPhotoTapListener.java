// Stand-in for PhotoView (com.github.chrisbanes:PhotoView:2.3.0), which the registry does not serve: only the
// members this app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** A tap on the photo; x and y are fractions (0 to 1) of the photo's width and height. */
public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
