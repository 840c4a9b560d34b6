/*
 * Shows a status dialog whose text, icon and text color follow state and text values observed from
 * a view model. Each observed change cancels the pending hint and schedules it again two seconds
 * later on the main thread, so the hint comes back after a quiet period. Pausing drops that
 * pending callback. onCreate must run before onCreateDialog because it creates the view model that
 * supplies the dialog's title, texts and button label. The icon is chosen from the pair of the
 * view model's current state and the new state, and the current state only moves forward when that
 * pair maps to an icon.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class StatusDialogFragment extends DialogFragment {

    StatusViewModel viewModel;
    private ImageView iconView;
    private int normalColor;
    private int activeColor;
    /**
     * Bound to the main looper so the delayed hint runs on the UI thread, alongside the views it
     * updates.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    TextView statusText;

    /**
     * Posted two seconds after each update; when it runs, it restores the hint state and hint
     * text.
     */
    final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showHint();
        }
    };

    public StatusDialogFragment() {}

    // Only these icon transitions are animated.
    private boolean isHighlightTransition(int from, int to) {
        // Entering state 1 from the reset state 0 shows the normal icon without animation; only
        // moves between 1 and 2 are animated.
        if (from == 0 && to == 1) return false;
        if (from == 1 && to == 2) return true;
        if (from == 2 && to == 1) return true;
        return false;
    }

    static StatusDialogFragment newInstance(boolean isHostActivity) {
        StatusDialogFragment fragment = new StatusDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("host_activity", isHostActivity);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isHostActivity() {
        // Defaults to true when the flag was never stored in the arguments.
        return getArguments().getBoolean("host_activity", true);
    }

    private int resolveThemeColor(int attrResId) {
        Context context = getContext();
        if (context == null) return 0;

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrResId, typedValue, true);
        // The resolved value's data is passed as the style to read from; the first color, or 0 if
        // none is found, is returned and the array is recycled.
        TypedArray array = context.obtainStyledAttributes(
                typedValue.data, new int[]{attrResId});
        int color = array.getColor(0, 0);
        array.recycle();
        return color;
    }

    private Drawable getIconDrawable(int from, int to) {
        Context context = getContext();
        if (context == null) return null;

        int iconResId;

        // Example: current 1 and new 2 give the highlight icon; 2 to 1 and 1 to 3 give the normal
        // icon; a pair not listed here, such as 3 to 1, returns null.
        if (from == 0 && to == 1) {
            iconResId = DrawableRes.ICON_NORMAL;
        } else if (from == 1 && to == 2) {
            iconResId = DrawableRes.ICON_HIGHLIGHT;
        } else if (from == 2 && to == 1) {
            iconResId = DrawableRes.ICON_NORMAL;
        } else if (from == 1 && to == 3) {
            iconResId = DrawableRes.ICON_NORMAL;
        } else {
            return null;
        }

        return DrawableLoader.getDrawable(context, iconResId);
    }

    private void observeViewModel() {
        // The host flag read from the arguments is passed to the factory together with this
        // fragment.
        viewModel = StatusViewModelFactory.create(this, isHostActivity());

        viewModel.getStateLiveData().observe(this, new ValueObserver<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // Cancelling before posting again keeps at most one hint pending, so the
                // two-second timer restarts on every change.
                handler.removeCallbacks(hideRunnable);
                updateIcon(state);
                setStatusColor(state);
                handler.postDelayed(hideRunnable, 2000);
            }
        });

        viewModel.getTextLiveData().observe(this, new ValueObserver<CharSequence>() {
            @Override
            public void onChanged(CharSequence text) {
                handler.removeCallbacks(hideRunnable);
                setStatusText(text);
                handler.postDelayed(hideRunnable, 2000);
            }
        });
    }

    void setStatusText(CharSequence text) {
        if (statusText != null) {
            statusText.setText(text);
        }
    }

    void setStatusColor(int state) {
        if (statusText != null) {
            // Only state 2 uses the active color; every other state, including 3, uses the normal
            // one.
            boolean isActive = state == 2;
            statusText.setTextColor(isActive ? activeColor : normalColor);
        }
    }

    void updateIcon(int newState) {
        if (iconView == null) return;

        // Reads the state last applied to the icon, not the incoming one, to pick the transition.
        int currentState = viewModel.getCurrentState();
        Drawable icon = getIconDrawable(currentState, newState);

        // With no icon for this pair the current state is left unchanged, so a later update is
        // still judged from the old state.
        if (icon == null) return;

        iconView.setImageDrawable(icon);

        if (isHighlightTransition(currentState, newState)) {
            // Example: going from 2 to 1 sets the normal icon and starts it if it is an animated
            // vector.
            DrawableAnimator.start(icon);
        }

        viewModel.setCurrentState(newState);
    }

    void showHint() {
        Context context = getContext();
        if (context == null) return;

        viewModel.setState(1);
        viewModel.setHint(context.getString(StringRes.HINT_TEXT));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The cancel is reported to the view model with true.
        viewModel.dismissStatus(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeViewModel();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above the active color comes from a theme attribute; below that it
            // comes from a color resource, or is 0 when there is no context.
            activeColor = resolveThemeColor(ColorDefaults.getDefaultColor());
        } else {
            Context context = getContext();
            activeColor = context != null ? DrawableLoader.getColor(context, ColorIds.ACTIVE_TEXT_COLOR) : 0;
        }

        normalColor = resolveThemeColor(android.R.attr.textColorSecondary);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(viewModel.getTitle());

        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        View layout = inflater.inflate(LayoutRes.STATUS_DIALOG, null);

        TextView primaryTextView = (TextView) layout.findViewById(MenuResourceIds.primaryText);
        if (primaryTextView != null) {
            CharSequence text = viewModel.getPrimaryText();
            // Null or empty text hides the view entirely, so it takes no space in the layout.
            if (TextUtils.isEmpty(text)) {
                primaryTextView.setVisibility(View.GONE);
            } else {
                primaryTextView.setVisibility(View.VISIBLE);
                primaryTextView.setText(text);
            }
        }

        TextView secondaryTextView = (TextView) layout.findViewById(MenuResourceIds.secondaryText);
        if (secondaryTextView != null) {
            CharSequence text = viewModel.getSecondaryText();
            if (TextUtils.isEmpty(text)) {
                secondaryTextView.setVisibility(View.GONE);
            } else {
                secondaryTextView.setVisibility(View.VISIBLE);
                secondaryTextView.setText(text);
            }
        }

        iconView = (ImageView) layout.findViewById(MenuResourceIds.icon);
        statusText = (TextView) layout.findViewById(MenuResourceIds.statusText);

        // A dismissable status shows the standard OK label; otherwise the view model supplies the
        // label.
        CharSequence buttonLabel = BooleanUtils.isTrue(viewModel.isDismissable())
                ? getString(StringRes.OK_BUTTON)
                : viewModel.getButtonLabel();

        builder.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(buttonLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click is only recorded in the view model as a flag.
                viewModel.setButtonClicked(true);
            }
        });

        builder.setView(layout);

        Dialog dialog = builder.create();
        // Touches outside the dialog do not cancel it, so onCancel runs only for other cancels,
        // such as the back key.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message, including a queued hint, so
        // nothing updates the views while the fragment is paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 0 first means a following state 1 is judged as the unanimated 0-to-1
        // transition, whatever state was shown before the pause.
        viewModel.setCurrentState(0);
        viewModel.setState(1);
        viewModel.setHint(getString(StringRes.HINT_TEXT));
    }

    private static abstract class ColorDefaults {
        static int getDefaultColor() {
            return IntDefaults.DEFAULT_VALUE;
        }
    }

    private static abstract class DrawableAnimator {
        static void start(Drawable drawable) {
            // Other drawable types are shown as still images.
            if (drawable instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) drawable).start();
            }
        }
    }
}
