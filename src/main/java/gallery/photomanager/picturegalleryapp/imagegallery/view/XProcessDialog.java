/*
 * Shows a centered message popup whose behavior is set through setters before showDialog is
 * called. showDialog reads the back-press and outside-touch flags, adds a shadow background, a
 * bottom translate-alpha animation and a navigation bar color, and then shows this view.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import unnamed.ColorUtil;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Popup showing an optional message. showing is true between the onShow and onDismiss
 * callbacks.
 */
public class XProcessDialog extends CenterPopupView {
    private String message;
    private boolean showing;
    private Context context;
    /**
     * Both flags default to false, so unless they are set, neither a back press nor an outside
     * touch dismisses the popup.
     */
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public XProcessDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onShow() {
        showing = true;
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        showing = false;
        super.onDismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView messageView = findViewById(ViewIds.tvMessage);
        // The message is read only while the content is created, so setMessage must be called
        // before that to have any effect.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    public XProcessDialog showDialog() {
        // The builder reads the flags at this moment, so setters called after showDialog do not
        // change this showing.
        new XPopup.Builder(context)
                .hasShadowBg(Boolean.TRUE)
                .dismissOnBackPressed(cancelable)
                .dismissOnTouchOutside(canceledOnTouchOutside)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .navigationBarColor(ColorUtil.getShadowBgColor(context))
                .asCustom(this);
        show();
        return this;
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.process_dialog;
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Any exception from the superclass detach is printed rather than propagated.
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }
}
