/*
 * Glide target that shows a loaded Drawable in an ImageView, with setResource handing each result
 * to setDrawable.
 */
package unnamed;

import com.bumptech.glide.request.target.ImageViewTarget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableViewTarget extends ImageViewTarget {
	public DrawableViewTarget(ImageView imageView) {
		super(imageView);
	}

	public void setDrawable(Drawable drawable) {
		((ImageView) this.view).setImageDrawable(drawable);
	}

	@Override
	protected void setResource(Object obj) {
		// Glide's resource arrives untyped; anything other than a Drawable throws
		// ClassCastException here.
		this.setDrawable(((Drawable) obj));
	}
}
