/*
 * Builds an IabTextView as a call-to-action overlay labelled with the style's text. Config
 * resolution ignores the given style and always returns the shared default.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.bidmachine.iab.vast.view.IabTextView;

public class CtaTextViewFactory extends AutoHideOverlay {
    public CtaTextViewFactory(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    IabTextView createView(Context context, LayoutStyle style) {
        return new IabTextView(context);
    }

    protected void bindTextView(Context context, IabTextView view, LayoutStyle style) {
        super.onViewAttached(context, view, style);

        // Null or empty text falls back to the fixed label.
        String message = !TextUtils.isEmpty(style.getText()) ? style.getText() : "Learn more";
        view.setText(message);
    }

    @Override
    protected LayoutStyle resolveConfig(Context context,
                                        LayoutStyle style) {
        return StyleDefaults.DEFAULT_STYLE;
    }

    @Override
    protected void onViewAttached(Context context, View view, LayoutStyle style) {
        // Because of this cast, any view not created as an IabTextView throws ClassCastException
        // here.
        bindTextView(context, (IabTextView) view, style);
    }
}
