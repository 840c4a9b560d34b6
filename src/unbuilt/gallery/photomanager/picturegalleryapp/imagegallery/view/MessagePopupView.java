/*
 * Shows a centered popup holding a single message line, built on the library's center popup base.
 * Callers create it with a context, set the message and the two cancel flags, then call configure,
 * which builds the library's popup settings around this view and shows it. When the view is
 * created, onCreate fills in the message text, or hides the text view if the message is null or
 * empty. Any exception thrown by the base class while detaching from the window is caught and
 * printed rather than passed on.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import gallery.photomanager.picturegalleryapp.imagegallery.R;

public class MessagePopupView extends CenterPopupView {
    private String message;
    private boolean canceledOnTouchOutside;
    private boolean cancelable;
    /**
     * Kept so that configure can build the popup settings; it is set once, in the constructor.
     */
    private Context context;

    /**
     * Setters must run before this, because their values are read only here. Touch-outside
     * dismissal follows canceledOnTouchOutside, the shadow follows cancelable, and back always
     * dismisses.
     */
    public MessagePopupView configure() {
        XPopup.Builder config = new XPopup.Builder(context);
        config.dismissOnBackPressed(true);
        config.dismissOnTouchOutside(canceledOnTouchOutside);
        config.hasShadowBg(cancelable);
        config.popupAnimation(PopupAnimation.TranslateAlphaFromBottom);
        // Attaches this view to the builder's settings, and show on the next line then displays
        // it.
        config.asCustom(this);

        show();

        return this;
    }

    public void refresh(){
        Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lib_small_message_popup;
    }

    public MessagePopupView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvMessage = findViewById(R.id.tv_message);
        // TextUtils.isEmpty is true for null as well as for an empty string, so an unset message
        // hides the text view instead of leaving a blank line.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
