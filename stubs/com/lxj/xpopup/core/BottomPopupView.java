// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x, formerly com.lxj:xpopup), which the registry does not
// serve: only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

/** A popup along the bottom of the screen, full width, as tall as its content; it slides up. */
public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        options.popupAnimation = PopupAnimation.TranslateAlphaFromBottom;
    }

    @Override
    protected FrameLayout.LayoutParams popupLayoutParams(DisplayMetrics metrics) {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
