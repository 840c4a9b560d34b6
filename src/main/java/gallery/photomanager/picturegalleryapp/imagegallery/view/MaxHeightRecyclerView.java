/*
 * Plain recycler view whose height is capped by a maximum taken from layout attributes or a
 * setter. During measurement a positive maximum replaces the incoming height spec with an AT_MOST
 * spec of that size. Exceptions raised while attaching children or laying out are printed and
 * dropped rather than propagated.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.StyleableIds;

public class MaxHeightRecyclerView extends RecyclerView {

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readMaxHeight(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readMaxHeight(context, attrs);
    }

    /**
     * Defaults to zero; values of zero or below, including match_parent and wrap_content, disable
     * the cap.
     */
    private int maxHeight;

    private void readMaxHeight(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.MaxHeightRecyclerView);

        // When the attribute is missing, the existing value (zero at construction) is kept.
        maxHeight = a.getLayoutDimension(StyleableIds.MaxHeightRecyclerView_maxHeight, maxHeight);

        // After recycling, the TypedArray belongs to the framework again.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int _heightMeasureSpec = heightMeasureSpec;
        if (maxHeight > 0) {
            // For example, maxHeight 400 lets a long list stop at 400 px while a two-item list
            // stays shorter.
            _heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, _heightMeasureSpec);
    }

    /**
     * Takes effect on the next measure only, because nothing here triggers requestLayout.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams layoutParams) {
        try {
            super.attachViewToParent(child,index,layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed,l,t,r,b);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
