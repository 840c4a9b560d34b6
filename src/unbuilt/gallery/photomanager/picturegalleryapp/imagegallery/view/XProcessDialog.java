package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.ColorUtil;
import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.sk3;
import unnamed.zb6;

/**
 * Popup showing an optional message. showing is true between the Yyyyyyyy and Yyyyyyyyyy
 * callbacks.
 */
public class XProcessDialog extends CenterPopupView {
    private String message;
    private boolean showing;
    private Context context;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public XProcessDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void Yyyyyyyy() {
        showing = true;
        super.Yyyyyyyy();
    }

    @Override
    protected void Yyyyyyyyyy() {
        showing = false;
        super.Yyyyyyyyyy();
    }

    @Override
    protected void Yyyyyyyyyyy() {
        super.Yyyyyyyyyyy();
        TextView messageView = findViewById(ViewIds.tvMessage);
        // A null or empty message hides the message view. The message is read only when this
        // callback runs.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * cancelable and canceledOnTouchOutside are read here, so set them before calling this method.
     * Both default to false.
     */
    public XProcessDialog showDialog() {
        new zb6
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(context)
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(Boolean.TRUE)
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(cancelable)
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(canceledOnTouchOutside)
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyy(sk3.TranslateAlphaFromBottom)
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(ColorUtil.getShadowBgColor(context))
                .Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(this);
        Yyyyyy();
        return this;
    }

    public void dismissDialog() {
        Yyyyyyyyyyyyyyyyyyyyyy();
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.process_dialog;
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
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
