package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableViewTarget extends ImageTargetBase {
	public DrawableViewTarget(ImageView imageView) {
		super(imageView);
	}

	protected void setDrawable(Drawable drawable) {
		((ImageView) this.view).setImageDrawable(drawable);
	}

	@Override
	protected void setResource(Object obj) {
		this.setDrawable(((Drawable) obj));
	}
}
