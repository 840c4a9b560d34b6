/*
 * Builds and shows a confirmation dialog with a title, a scrollable message, up to three text
 * buttons and an optional custom view. The Builder collects texts and listeners. Its build()
 * creates the dialog with a ButtonClickListener that forwards each click to the matching
 * ItemSelectionListener, then wraps the dialog in a DialogPresenter whose result it keeps as host.
 * bindViews() fills the layout: a button is looked up and wired only when its text is non-empty,
 * and an empty title or message is hidden. A button click dismisses the dialog before calling the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConfirmDialogView extends BaseDialog {

    private String title;
    private String message;
    private int selectedIndex = 0;
    private TextView rightButton;
    private TextView leftButton;
    private String rightText;
    private TextView neutralButton;
    private String leftText;
    /**
     * True only between onShowing and onShown, that is, while the show transition runs.
     */
    private boolean showing;
    private ShowListener showListener;
    private final View contentView;
    private ButtonClickListener buttonListener;
    private String neutralText;
    private Context context;
    public interface ShowListener {
        void onShowListener(ConfirmDialogView dialogView);
    }

    public interface ButtonClickListener {
        void onPositive();
        void onNegative();
        void onNeutral();
    }

    /**
     * Only stores its arguments; views are looked up later in bindViews, so any text may be null
     * or empty.
     */
    public ConfirmDialogView(Context context, String title, String message, String leftText, String rightText, String neutralText, View contentView, ShowListener showListener, ButtonClickListener buttonListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.showListener = showListener;
        this.buttonListener = buttonListener;
        this.leftText = leftText;
        this.rightText = rightText;
        this.neutralText = neutralText;
        this.contentView = contentView;
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closing;
     * buttonListener must be non-null, and the Builder's build supplies one.
     */
    private void onPositiveClick(View v) {
        dismiss();
        buttonListener.onPositive();
    }

    private void onNegativeClick(View v) {
        dismiss();
        buttonListener.onNegative();
    }

    private void onNeutralClick(View v) {
        dismiss();
        buttonListener.onNeutral();
    }

    @Override
    protected void onShowing() {
        showing = true;
        super.onShowing();
    }

    /**
     * Clears showing once the show has finished, then notifies showListener if one was given, so
     * isShowing reports false from here on.
     */
    @Override
    protected void onShown() {
        super.onShown();
        showing = false;
        if (showListener != null) {
            showListener.onShowListener(this);
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        dialogOptions.enabled = Boolean.FALSE;
        // A button whose text is empty is never looked up, so its field stays null.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton = findViewById(ViewIds.negativeButton);
            leftButton.setText(leftText);
            // The left text goes on the negative button view and reports through onNegative.
            leftButton.setOnClickListener(this::onNegativeClick);
        }

        if (!TextUtils.isEmpty(rightText)) {
            rightButton = findViewById(ViewIds.positiveButton);
            rightButton.setText(rightText);
            // The right text, set by the Builder's setNeutralButton methods, appears on the
            // positive button view and reports through onNeutral.
            rightButton.setOnClickListener(this::onNeutralClick);
        }

        if (!TextUtils.isEmpty(neutralText)) {
            neutralButton = findViewById(ViewIds.neutralButton);
            neutralButton.setText(neutralText);
            // The neutral text, set by the Builder's setPositiveButton methods, appears on the
            // neutral button view and reports through onPositive, so each Builder setter's text
            // and listener stay paired.
            neutralButton.setOnClickListener(this::onPositiveClick);
        }

        TextView titleView = findViewById(ViewIds.title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView messageView = findViewById(ViewIds.message);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            // Lets a long message scroll inside its own view.
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (null != contentView) {
            ViewGroup container = findViewById(ViewIds.contentContainer);

            // With a message shown, insert one position further down.
            int insertIndex = TextUtils.isEmpty(message) ? 1 : 2;
            // For example, with the message "Delete?" the custom view goes in at index 2 of the
            // container, and with no message at index 1.
            container.addView(contentView, insertIndex);
        }
    }

    public boolean isShowing() {
        return showing;
    }
    /**
     * Returns null for any button whose text was empty, because bindViews never looked it up; an
     * unknown code falls back to the left button.
     */
    @SuppressWarnings("unused")
    public TextView getButton(int whichButtonCode) {
        switch (whichButtonCode) {
            case DialogInterface.BUTTON_POSITIVE:
                return leftButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return rightButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return leftButton;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.confirmDialog;
    }

    /**
     * Exceptions from the superclass detach are caught and printed, so they do not propagate out
     * of view teardown.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each setter returns the Builder and may be called in any order; nothing is created until
     * build or create.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private boolean created;
        private View customView;
        private ConfirmDialogView dialog;
        private ShowListener showListener;
        private ItemSelectionListener positiveListener;
        private ItemSelectionListener negativeListener;
        private ItemSelectionListener neutralListener;
        private ActivityHost host;
        private String leftText;
        private String rightText;
        private String neutralText;
        /**
         * Read once by build, so it must be set before build or create is called.
         */
        public boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a fresh dialog, shows it and marks this Builder as created.
         */
        public ConfirmDialogView create() {
            ConfirmDialogView dialog = build();
            dialog.show();
            this.created = true;
            return dialog;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            // The string is resolved from the context at the moment of this call.
            this.title = context.getString(titleRes);
            return this;
        }

        /**
         * The text is stored as neutralText and shown on the neutral button view, and clicks on it
         * still reach this listener through onPositive.
         */
        public Builder setPositiveButton(String neutralText, ItemSelectionListener listener) {
            this.neutralText = neutralText;
            this.positiveListener = listener;
            return this;
        }
        public Builder setPositiveButtonRes(int neutralTextRes, ItemSelectionListener listener) {
            this.neutralText = context.getString(neutralTextRes);
            this.positiveListener = listener;
            return this;
        }

        public Builder setShowListener(ShowListener listener) {
            this.showListener = listener;
            return this;
        }

        /**
         * Sets the negative button view's text and its listener.
         */
        public Builder setItemsText(String leftText, ItemSelectionListener listener) {
            this.leftText = leftText;
            this.negativeListener = listener;
            return this;
        }
        public Builder setItemsRes(int leftTextRes, ItemSelectionListener listener) {
            this.leftText = context.getString(leftTextRes);
            this.negativeListener = listener;
            return this;
        }

        /**
         * Stored as rightText and shown on the positive button view; clicks report through
         * onNeutral to this listener.
         */
        public Builder setNeutralButton(String rightText, ItemSelectionListener listener) {
            this.rightText = rightText;
            this.neutralListener = listener;
            return this;
        }
        public Builder setNeutralButtonRes(int rightTextRes, ItemSelectionListener listener) {
            this.rightText = context.getString(rightTextRes);
            this.neutralListener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        public Builder setMessageRes(int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogView build() {
            // The listeners read host when a button is clicked, not when this object is made, so
            // they see the presenter assigned just below; each passes 0 as the index.
            this.dialog = new ConfirmDialogView(context, title, message, leftText, rightText, neutralText, customView, showListener, new ButtonClickListener() {
                @Override
                public void onPositive() {
                    if (positiveListener != null) {
                        positiveListener.onItemSelected(host, 0);
                    }
                }
                @Override
                public void onNegative() {
                    if (negativeListener != null) {
                        negativeListener.onItemSelected(host, 0);
                    }
                }

                @Override
                public void onNeutral() {
                    if (neutralListener != null) {
                        neutralListener.onItemSelected(host, 0);
                    }
                }
            });

            // Cancelable is fixed to true, while touch-outside and back-press cancelling follow
            // the cancelable field.
            this.host = new DialogPresenter.Builder(context)
                    .setCancelable(Boolean.TRUE)
                    .setCanceledOnTouchOutside(this.cancelable)
                    .setCanceledOnBackPress(this.cancelable)
                    .setAnimation(AnimationStyles.TranslateAlphaFromBottom)
                    .setBackgroundColor(AppIntentUtils.getBackgroundColor(context))
                    .setContentView(this.dialog);

            return this.dialog;
        }
    }

    /**
     * Receives the presenter host and an index; the listeners built in this file always pass 0.
     */
    public interface ItemSelectionListener {
        void onItemSelected(ActivityHost host, int which);
    }

}
