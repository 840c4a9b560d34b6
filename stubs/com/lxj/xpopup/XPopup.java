// Stand-in for XPopup (com.github.li-xiaojun:XPopup:2.x, formerly com.lxj:xpopup), which the registry does not
// serve: only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/** Entry point of the popups: a Builder collects the options and hands them to a custom popup. */
public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final BasePopupView.Options options = new BasePopupView.Options();

        public Builder(Context context) {
        }

        /** Whether a dimmed shadow covers the screen behind the popup (default true). */
        public Builder hasShadowBg(Boolean hasShadowBg) {
            options.hasShadowBg = hasShadowBg;
            return this;
        }

        /** Whether the back key closes the popup (default true). */
        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            options.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /** Whether a tap outside the popup closes it (default true). */
        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            options.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder popupAnimation(PopupAnimation popupAnimation) {
            options.popupAnimation = popupAnimation;
            return this;
        }

        /** The colour of the navigation bar while the popup shows. */
        public Builder navigationBarColor(int color) {
            options.navigationBarColor = color;
            return this;
        }

        /** A dark theme darkens the default shadow. */
        public Builder isDarkTheme(boolean isDarkTheme) {
            options.darkTheme = isDarkTheme;
            return this;
        }

        /** Gives the options to the popup and returns it, ready for {@link BasePopupView#show()}. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.options.copyFrom(options);
            return popupView;
        }
    }
}
