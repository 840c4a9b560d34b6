/*
 * Shows an AlertDialog styled with the configured colors. It styles the supplied content view and
 * optionally builds a custom title from a resource or text. It then shows the dialog, recolors its
 * buttons, sets a tinted background on the window and finally runs an optional callback. The
 * masked overload fills in defaults for title and callback before delegating.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradator.view.MyTextView;

public abstract class ActivityDialogKt {

    public static final void showDialog(final Activity activity, View view,
                                   AlertDialog dialog,
                                   int titleRes, String titleText,
                                   Callback callback ) {
        Preconditions3.checkNotNullParameter(activity, "<this>");
        Preconditions3.checkNotNullParameter(dialog, "dialog");
        Preconditions3.checkNotNullParameter(titleText, "titleText");
        // A destroyed or finishing activity gets no dialog, and the callback is skipped as well.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // A ViewGroup is handed to the background helper, and a bare MyTextView gets its colors
        // set directly. Any other kind of view is left unstyled.
        if (view instanceof ViewGroup) {
            PreferencesProvider.applyBackground(activity, (ViewGroup) view, 0, 0, 6, null);
        } else if (view instanceof MyTextView) {
            ((MyTextView) view).setColors(PreferencesProvider.getConfig(activity).getTextColor(), getColorCompat(activity), PreferencesProvider.getConfig(activity).getBackgroundColor());
        }

        MyTextView titleView = null;
        // Non-empty text takes precedence over the resource: with titleRes set and titleText
        // "Photos", the title reads "Photos".
        if (titleRes != 0 || titleText.length() > 0) {
            MyTextViewBinding myTextViewBinding = MyTextViewBinding.inflate(activity.getLayoutInflater());
            Preconditions3.checkNotNullExpressionValue(myTextViewBinding, "inflate(...)");
            TextView textView = myTextViewBinding.textView;
            if (titleText.length() > 0) {
                textView.setText(titleText);
            } else {
                textView.setText(titleRes);
            }
            textView.setTextColor(PreferencesProvider.getConfig(activity)
                    .getTextColor());
            titleView = myTextViewBinding.getRoot();
        }
        dialog.setView(view);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before show() installs
        // the content. The custom title set next then supplies the only header.
        dialog.requestWindowFeature(1);
        if (titleView != null) {
            dialog.setCustomTitle(titleView);
        }

        dialog.setCanceledOnTouchOutside(true);
        // show() must come before the getButton calls because AlertDialog creates its buttons only
        // when shown, and getButton returns null before that.
        dialog.show();
        TextView positive = dialog.getButton(-1);
        if (positive != null){
            positive.setTextColor(PreferencesProvider.getConfig(activity).getTextColor());
        }
        TextView negative = dialog.getButton(-2);
        if (negative != null){
            negative.setTextColor(PreferencesProvider.getConfig(activity).getTextColor());
        }
        TextView neutral = dialog.getButton(-3);
        if (neutral != null){
            neutral.setTextColor(PreferencesProvider.getConfig(activity).getTextColor());
        }
        Resources resources = activity.getResources();
         Preconditions3.checkNotNullExpressionValue(resources, "getResources(...)");
        Drawable drawable = DrawableLoader2.getTintedDrawable(
                resources,
                DrawableRes3.dialogBackground,
                PreferencesProvider.getConfig(activity)
                        .getBackgroundColor(),
                0,
                4,
                null
        );

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(drawable);
        }
        // The callback runs only after the dialog is visible and fully styled.
        if (callback != null){
            callback.invoke();
        }
    }
    public static final int getColorCompat(Context context) {
        Preconditions3.checkNotNullParameter(context, "<this>");

        return context.getResources().getColor(ColorRes.defaultColor);
    }

    // Substitutes defaults for the arguments whose bit is set in the mask.
    public static  void showDialog(final Activity activity, View view,
                                   AlertDialog dialog,
                                   int titleRes, String titleText,
                                   Callback callback, int i, Object obj) {
        // For example, mask 12 sets titleRes to 0 and titleText to "", so no title view is built.
        // Because the substitution happens before delegation, a null titleText is accepted
        // whenever bit 8 is set.
        if ((i & 4) != 0) {
            titleRes = 0;
        }
        if ((i & 8) != 0) {
            titleText = "";
        }
        if ((i & 16) != 0) {
            callback = null;
        }
        showDialog(activity, view, dialog, titleRes, titleText, callback);
    }

}
