/*
 * A full-screen popup that shows an optional scrollable text and an optional extra view, and
 * closes on a tap on its container or its text. InfoDialogBuilder creates the dialog and
 * configures it through XPopup with a shadow background, a slide-in from the left and the app's
 * background colour for the navigation bar.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.ColorUtil;

public class InfoDialog extends FullScreenPopupView {
    private String content;
    private final View customView;

    public InfoDialog(Context context, String content, View customView) {
        super(context);
        this.content = content;
        this.customView = customView;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Tapping either the outer container or the text dismisses the popup.
        findViewById(ViewIds.allContainer).setOnClickListener(view -> onDismissClick(view));
        findViewById(ViewIds.content).setOnClickListener(view -> onCloseClick(view));

        TextView content = (TextView) findViewById(ViewIds.content);
        // Null or empty content hides the text view. Otherwise the scrolling movement method lets
        // long text scroll inside the TextView.
        if (!TextUtils.isEmpty(this.content)) {
            content.setText(this.content);
            content.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            content.setVisibility(View.GONE);
        }

        // The custom view is inserted among the container's children at index 1 when there is no
        // text and at index 2 when there is.
        if(null != customView){
            ((ViewGroup)findViewById(ViewIds.allContainer)).addView(customView, TextUtils.isEmpty(this.content)? 1 : 2);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.info_dialog;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Exceptions thrown while detaching are printed and swallowed, so detaching never
        // propagates them.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class InfoDialogBuilder {
        private Context context;
        private InfoDialog dialog;
        private BasePopupView popupView;
        private String content;
        private View targetView;


        public InfoDialog.InfoDialogBuilder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public InfoDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * A single flag, true by default, controls both back-press and outside-touch dismissal. It
         * must be set before build to take effect.
         */
        public boolean dismissOnTouchOutside = true;

        /**
         * Each call creates a new InfoDialog from the current content and targetView and stores
         * the XPopup-wrapped view in popupView.
         */
        public InfoDialog build() {
            dialog = new InfoDialog(context, content,  targetView);
            popupView = new XPopup.Builder(context).hasShadowBg(Boolean.TRUE)
                    .dismissOnBackPressed(dismissOnTouchOutside)
                    .dismissOnTouchOutside(dismissOnTouchOutside)
                    .popupAnimation(PopupAnimation.TranslateAlphaFromLeft).navigationBarColor(ColorUtil.getBackgroundColor(context))
                    .asCustom(dialog);
            return dialog;
        }

    }
}
