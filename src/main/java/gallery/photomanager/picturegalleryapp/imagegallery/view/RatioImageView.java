/*
 * Image view that sizes its height from its width and a stored width:height ratio, falling back to
 * square measurement when no ratio is set.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A custom ImageView that derives its height from its width using a given aspect ratio.
 */
public class RatioImageView extends AppCompatImageView {
  private int ratioWidth;
  private int ratioHeight;

  public RatioImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // -1 marks "no ratio", which sends onMeasure to the fallback branch.
    ratioWidth = -1;
    ratioHeight = -1;

  }

  public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ratioWidth = -1;
    ratioHeight = -1;

  }

  public void setAspectRatio(int width, int height) {
    ratioWidth = width;
    ratioHeight = height;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measureHeightSpec = 0;
    if (0 < ratioWidth && 0 < ratioHeight) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      float ratio = (float) ratioWidth / (float) ratioHeight;
      if (0 < width) {
        // For a ratio of 4:3 and a width of 400, the ratio is 1.333 and the height is truncated to
        // 300; a zero width keeps the spec's height.
        height = (int) (width / ratio);
      }
      // The spec modes are ignored and the sizes are used directly.
      setMeasuredDimension(width, height);


    } else {
      // Without a valid ratio, the width spec serves as the height spec too, so the view measures
      // square.
      measureHeightSpec = widthMeasureSpec;
      super.onMeasure(widthMeasureSpec, measureHeightSpec);
    }

  }
}
