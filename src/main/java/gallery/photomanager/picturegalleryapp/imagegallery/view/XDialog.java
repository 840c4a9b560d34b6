/*
 * Shows a centered dialog with a title, a message, up to three text buttons and an optional custom
 * view, using the XPopup library. Builder gathers the texts, listeners and cancelable flag;
 * build() creates the XDialog with a ButtonCallback that forwards each press to the matching
 * ClickListener, then passes the dialog to an XPopup configuration. A tapped button first
 * dismisses the dialog and then runs its callback. onShow and onDismiss keep a showing flag and
 * notify the dismiss listener. Views are looked up in onCreate, so getButton returns null before
 * creation and for any button whose text was empty.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import unnamed.ColorUtil;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Holds only the values passed to its constructor; every button, title and message view is bound
 * later in onCreate.
 */
public class XDialog extends CenterPopupView {
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private DismissListener dismissListener;
    private ButtonCallback callback;
    /**
     * Set to true in onShow before the base call and cleared in onDismiss after it, so isShowing
     * reflects the lifecycle callbacks and not the view's visibility.
     */
    private boolean showing;
    /**
     * These three stay null for any button whose text is null or empty, because onCreate only
     * looks up and binds buttons that have text.
     */
    private TextView positiveView;
    private TextView negativeView;
    private TextView neutralView;
    private final View contentView;
    private int index = 0;

    public XDialog(Context context,
                   String title,
                   String message,
                   String positiveText,
                   String negativeText,
                   String neutralText,
                   View contentView,
                   DismissListener dismissListener,
                   ButtonCallback callback) {


        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.callback = callback;
        this.dismissListener = dismissListener;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.contentView= contentView;
    }

    /**
     * The dialog is dismissed before the callback runs, so the callback sees a closing dialog. The
     * callback has no null check here, so a dialog built directly needs a non-null ButtonCallback;
     * the Builder always supplies one.
     */
    private void onNeutralClick(View v){
        dismiss();
        callback.onNeutral();

    }

    private void onNegativeClick(View v){
        dismiss();
        callback.onNegative();

    }

    private void onPositiveClick(View v){
        dismiss();
        callback.onPositive();


    }

    @Override
    protected void onShow(){
        showing = true;
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        // The flag is cleared only after the base dismissal has run, and the listener then
        // receives this dialog, not the popup wrapper.
        super.onDismiss();
        showing = false;
        if (dismissListener != null)
            dismissListener.onDismiss(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Buttons
        if (!TextUtils.isEmpty(positiveText)) {
            positiveView = findViewById(ViewIds.positiveButtonId);
            positiveView.setText(positiveText);
            positiveView.setOnClickListener(this::onPositiveClick);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeView = findViewById(ViewIds.negativeButtonId);
            negativeView.setText(negativeText);
            negativeView.setOnClickListener(this::onNegativeClick);

        }
        if (!TextUtils.isEmpty(neutralText)) {
            neutralView = findViewById(ViewIds.neutralButtonId);
            neutralView.setText(neutralText);
            neutralView.setOnClickListener(this::onNeutralClick);
        }
        // Title
        TextView contentTextView = findViewById(ViewIds.titleId);
        // A missing title hides its view with GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(title))
            contentTextView.setText(title);
        else
            contentTextView.setVisibility(GONE);

        // Message
        contentTextView = findViewById(ViewIds.messageId);
        // The same local variable is reused for the message view. A scrolling movement method lets
        // a long message scroll inside the TextView. An empty message hides the view.
        if (!TextUtils.isEmpty(message)) {
            contentTextView.setText(message);
            contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }else
            contentTextView.setVisibility(View.GONE);

        if (contentView != null) {
            ViewGroup body = findViewById(ViewIds.contentContainerId);
            // The insertion index is 1 when there is no message and 2 when there is one. For
            // example, setMessage("Delete?") plus setView(v) adds v at index 2 of the container.
            body.addView(contentView, TextUtils.isEmpty(message) ? 1 : 2);
        }
    }

    /**
     * @return true if dialog is currently showing
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * Retrieves a button from the dialog.
     *
     * @param which the button to return, which is either
     *     {@link DialogInterface#BUTTON_POSITIVE},
     *     {@link DialogInterface#BUTTON_NEGATIVE}, or
     *     {@link DialogInterface#BUTTON_NEUTRAL}
     * @return the button view
     */
    public TextView getButton(int which) {
        // Each constant maps to its own stored view. Any other value falls through to the positive
        // button below, not to null.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveView;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeView;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralView;
        }

        return positiveView;
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.dialogLayout;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception thrown while the base class detaches is caught and printed, so it does not
        // leave this method.
        try {
            super.onDetachedFromWindow();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * The Builder always passes 0 as which, whichever button was pressed, so the button a listener
     * belongs to is known only from which setter registered it.
     */
    public interface ClickListener {
        void onClick(BasePopupView dialog, int which);
    }
    public interface DismissListener {
        void onDismiss(XDialog dialog);
    }

    public interface ButtonCallback {

        void onNeutral();

        void onNegative();

        void onPositive();
    }

    /**
     * Collects settings through chained setters; nothing is created until build(), create() or
     * show() is called.
     */
    public static class Builder{

        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private DismissListener dismissListener;
        /**
         * Defaults to true, so the back key and a tap outside close the popup unless
         * setCancelable(false) is called before build().
         */
        public boolean cancelable = true;
        private ClickListener positiveListener;
        private ClickListener negativeListener;
        private ClickListener neutralListener;
        private View contentView;
        private boolean shown;
        /**
         * Replaced on every build(). The callbacks read it at click time through getPopup, so
         * listeners receive the popup from the latest build.
         */
        private BasePopupView popup;
        private XDialog dialog;


        public Builder(Context context){
            this.context = context;

        }

        /**
         * The anonymous ButtonCallback reads the listeners through these accessors when a button
         * is clicked, so listeners set after build() are still used.
         */
        static ClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        static ClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }

        static ClickListener getNeutralListener(Builder builder) {
            return builder.neutralListener;
        }

        static BasePopupView getPopup(Builder builder) {
            return builder.popup;
        }

        /**
         * Each call builds a new dialog and popup, so calling it twice creates two separate
         * dialogs.
         */
        public XDialog show() {
            XDialog dialog = build();
            dialog.show();
            shown = true;
            return dialog;
        }

        /**
         * setView and setCustomView both route here, so the last call among the three wins.
         */
        public Builder setContentView(View view){
            contentView= view;
            return this;
        }

        public Builder setView(View view) {
            return setContentView(view);
        }

        public Builder setCustomView(View view) {
            return setContentView(view);
        }

        public Builder setTitle(String text){
            this.title = text;
            return this;
        }

        public Builder setTitle(int titleResId){
            // The int overloads resolve the string at once through the Context, so the resource
            // must exist when the setter is called.
            this.title = context.getString(titleResId);
            return this;
        }

        public Builder setTitleRes(int titleResId) {
            return setTitle(titleResId);
        }


        public Builder setPositiveButton(String text,ClickListener listener){
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textResId,ClickListener listener){
            this.positiveText = context.getString(textResId);
            this.positiveListener = listener;
            return this;

        }

        public Builder setPositiveButtonRes(int textResId, ClickListener listener) {
            return setPositiveButton(textResId, listener);
        }

        public Builder setOnDismissListener(DismissListener dismissListener){
            this.dismissListener = dismissListener;
            return this;

        }

        /**
         * Passing a null listener still shows the button when text is set; a click then only
         * dismisses the dialog.
         */
        public Builder setNegativeButton(String text,ClickListener listener){
            this.negativeText= text;
            this.negativeListener = listener;
            return this;


        }

        public Builder setNegativeButton(int textResId, ClickListener listener) {
            this.negativeText = context.getString(textResId);
            this.negativeListener= listener;
            return this;

        }

        public Builder setNegativeButtonRes(int textResId, ClickListener listener) {
            return setNegativeButton(textResId, listener);
        }
        public Builder setNeutralButton(String text,ClickListener listener){
            this.neutralText = text;
            this.neutralListener = listener;

            return this;
        }

        public Builder setNeutralButton(int textResId,ClickListener listener){
            this.neutralText = context.getString(textResId);
            this.neutralListener = listener;
            return this;
        }

        public Builder setNeutralButtonRes(int textResId, ClickListener listener) {
            return setNeutralButton(textResId, listener);
        }

        public Builder setMessage(String text){
            this.message= text;
            return  this;

        }

        public Builder setMessage(int textResId){
            this.message = context.getString(textResId);
            return this;

        }

        /**
         * setMsg and setMsgRes only delegate, so they behave exactly like setMessage.
         */
        public Builder setMsg(String text) {
            return setMessage(text);
        }

        public Builder setMsgRes(int textResId) {
            return setMessage(textResId);
        }



        /**
         * Must be called before build(), because build() copies the value into the popup settings.
         */
        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        /** Builds the dialog without showing it, as build() does. */
        public XDialog create() {
            return build();
        }

        public XDialog build(){
            // The dialog field is overwritten on each build, so only the most recent dialog stays
            // referenced here.
            dialog = new XDialog(context, title, message, positiveText, negativeText, neutralText,
                    contentView, dismissListener, new ButtonCallback() {
                @Override
                public void onNeutral() {
                    if (getNeutralListener(Builder.this) != null) {
                        // The popup passed is the one assigned after this callback object was
                        // created; the lookup happens at click time, so popup is already set by
                        // then.
                        getNeutralListener(Builder.this).onClick(getPopup(Builder.this), 0);
                    }
                }

                @Override
                public void onPositive() {
                    if (getPositiveListener(Builder.this) != null) {
                        getPositiveListener(Builder.this).onClick(getPopup(Builder.this), 0);
                    }
                }

                @Override
                public void onNegative() {
                    if (getNegativeListener(Builder.this) != null) {
                        getNegativeListener(Builder.this).onClick(getPopup(Builder.this), 0);
                    }
                }
            });
            // The shadow is always on. Cancelable controls the back key and the tap outside.
            popup = new  XPopup.Builder(context)
                .hasShadowBg(Boolean.TRUE)
                .dismissOnBackPressed(cancelable)
                .dismissOnTouchOutside(cancelable)
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .navigationBarColor(ColorUtil.getDialogBackground(context))
                .asCustom(dialog);

            // The XDialog itself is returned, not the popup wrapper; show() is then called on this
            // object.
            return dialog;
        }
    }
}
