/*
 * Shows a popup panel with scrollable text and an optional extra view, and closes it when either
 * the text or its container is clicked. The Builder creates the panel and attaches it to a popup
 * host. The host is always cancelable, while outside-touch dismissal and dragging follow the
 * builder's cancelable flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextPanel extends BasePopup {

    private String text;
    private final View anchorView;

    public TextPanel(Context context, String text, View anchorView) {
        super(context);
        this.text = text;
        this.anchorView = anchorView;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Turns off dismissOnTouch, which leaves closing the panel to the two click listeners set
        // below.
        this.popupInfo.dismissOnTouch = Boolean.FALSE;


        findViewById(ViewIds.CONTAINER).setOnClickListener(this::onSecondaryClick);

        findViewById(ViewIds.TEXT).setOnClickListener(this::onPrimaryClick);

        TextView textView = (TextView) findViewById(ViewIds.TEXT);
        // TextUtils.isEmpty is true for null or "", and in that case the text view is hidden
        // instead of showing a blank scroll area.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            textView.setVisibility(View.GONE);
        }

        // The anchor is inserted at child index 1 when there is no text and at index 2 otherwise.
        // The container must already hold at least that many children, or addView throws.
        if (anchorView != null) {
            ((ViewGroup) findViewById(ViewIds.CONTAINER)).addView(anchorView, TextUtils.isEmpty(text) ? 1 : 2);
        }
    }

    private void onPrimaryClick(View v) {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.TEXT_PANEL;
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Any exception raised while detaching is printed and swallowed rather than passed on.
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onSecondaryClick(View v) {
        dismiss();
    }

    public static class Builder {
        private Context context;
        private String text;

        private ActivityHost host;
        public boolean cancelable = true;
        private TextPanel popup;
        private View anchorView;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }


        /**
         * Each call builds a new panel and host and replaces the ones the builder held before. The
         * cancelable flag must be set before this call for it to take effect.
         */
        public TextPanel build() {
            popup = new TextPanel(context, text, anchorView);
            host = new Popup.Builder(context)
                    .setCancelable(Boolean.TRUE)
                    .setDismissOnTouchOutside(cancelable)
                    .setDraggable(cancelable)
                    .setAnimationStyle(AnimationStyles.TranslateAlphaFromLeft)
                    .setBackgroundColor(AppIntentUtils.getBackgroundColor(context))
                    .attach(popup);
            return popup;
        }


    }


}
