// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x, formerly com.lxj:xpopup), which the registry does not
// serve: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A popup in the middle of the screen, 85% of the screen's width, as tall as its content. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams popupLayoutParams(DisplayMetrics metrics) {
        return new FrameLayout.LayoutParams((int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
