/*
 * A bottom-sheet option menu that shows an optional title, a scrollable list of string items and
 * an optional cancel text. The nested Builder collects the context, title, items, selected index
 * and item listener; create then builds the dialog and hands it to a BottomSheetDialog builder
 * that sets the animation, background and dismissal behaviour. When the base class calls initView,
 * the title, list and cancel view are filled in from the stored fields. Tapping an item dismisses
 * the dialog and passes the position and text to the listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.XMenuDialogAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.view.MaxHeightRecyclerView;
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionMenuDialog extends BaseDialog {
    private Context context;
    private List items;
    private OnItemClickListener listener;
    private String title;
    private String cancelText;
    private String subtitle;
    private XMenuDialogAdapter adapter;
    private TextView cancelView;
    /**
     * Only stores values here; no views are looked up until initView runs.
     */
    public OptionMenuDialog(Context context, String title, String cancelText, String extra, List items, OnItemClickListener listener, OnCancelListener cancelListener, OnDismissListener dismissListener) {
        super(context);
        this.listener = listener;
        this.items = items;
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.subtitle = extra;
    }

    private void onCancelClick(View v) {
        dismiss();
        // Always fails with a NullPointerException.
        throw null;
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int position){
        // Dismissal happens before the item is read, so the dialog closes even when the item
        // cannot be used.
        dismiss();
        String currentItem;
        try {
            // Items that are not Strings fail this cast; the error is logged and the listener is
            // not called.
            currentItem = (String) adapter.getItem(position);
        } catch (Exception e) {
            Logger.e(e.toString());
            return;
        }
        Logger.d("position: " + String.valueOf(position) + " ,item："+ currentItem);
        // The listener is called without a null check, so a listener must be supplied.
        listener.onItemClick(this, v, position, currentItem);
    }

    private void setupRecyclerView(MaxHeightRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // The adapter gets the selected item's text (the constructor's extra argument), not a
        // user-set subtitle.
        adapter = new XMenuDialogAdapter(context, items, subtitle);
        recyclerView.setAdapter(adapter);
        setupItemClickListener();
    }

    private void setupItemClickListener() {
        adapter.setOnItemClickListener((adapter, view, position)->{
            onItemClick(adapter, view, position);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initView() {
        super.initView();
        // Marks the dialog as not cancelable through the base dialog config.
        this.config.cancelable = Boolean.FALSE;
        TextView title = (TextView)this.findViewById(ViewIds.title);
        // A null or empty title hides the title view entirely.
        if (!TextUtils.isEmpty(this.title)) {
            title.setText(this.title);
        } else {
            title.setVisibility(View.GONE);
        }
        MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView)this.findViewById(ViewIds.recyclerView);
        if(App.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Converts 300 dp to pixels; at a density of 3.0 this gives 900 px.
            int maxHeight = (int) (300.0F * context.getResources().getDisplayMetrics().density);
            recyclerView.setMaxHeight(maxHeight);
        }
        setupRecyclerView(recyclerView);
        this.cancelView = (TextView)this.findViewById(ViewIds.cancel);
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelView.setText(this.cancelText);
            // The click handler is attached only when cancel text is present.
            this.cancelView.setOnClickListener(v->{
               onCancelClick(v);
            });
        } else {
            this.cancelView.setVisibility(View.GONE);
        }
        // Applied even when the cancel view has been hidden.
        cancelView.setTextColor(AppIntentUtils.getPrimaryColor());
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.optionMenuDialog;
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // Any exception from the base detach is printed and not rethrown.
            super.onDetachedFromWindow();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnDismissListener {
    }

    public interface OnCancelListener {
    }

    public interface OnItemClickListener {
        void onItemClick(OptionMenuDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {
        private int position;
        private List builderItems;
        private ActivityHost activityHost;
        private Context builderContext;
        private String builderTitle;
        private OnItemClickListener builderListener;
        private String subtitle;
        private OptionMenuDialog dialog;

        /**
         * In create, this flag controls dismissal on both back press and outside touch.
         */
        public boolean autoDismiss = true;


        public Builder(Context context) {
            this.builderContext = context;
        }

        public Builder setTitle(String title) {
            this.builderTitle = title;
            return this;
        }

        public Builder setTitle(int res) {
            // Resolves the resource immediately, so the builder context must be usable at this
            // point.
            this.builderTitle = this.builderContext.getString(res);
            return this;
        }

        public OptionMenuDialog show() {
            // Each call builds a new dialog through create.
            OptionMenuDialog d = this.create();
            d.show();
            return d;
        }

        public Builder setSubtitle(String extra) {
            return this;
        }

        /**
         * The index chooses which item create passes to the dialog as its extra text.
         */
        public Builder setItemClickListener(int selectedIndex, OnItemClickListener listener) {
            this.position = selectedIndex;
            this.builderListener = listener;
            return this;
        }

        public Builder setItems(String... args) {
            // Each call replaces any earlier list.
            this.builderItems = new ArrayList();
            Collections.addAll(this.builderItems, args);
            return this;
        }

        public OptionMenuDialog create() {
            // setItems must be called first, or builderItems is null. With items {"A","B"}, an
            // index of 1 gives "B" and 2 gives null; a negative index passes the size check and
            // makes get throw.
            this.dialog = new OptionMenuDialog(this.builderContext, builderTitle, subtitle, this.position < this.builderItems.size()? (String)this.builderItems.get(this.position):null, this.builderItems, this.builderListener, null, null);
            // The bottom-sheet builder is kept in activityHost, and the menu dialog itself is
            // returned.
            activityHost = new BottomSheetDialog.Builder(this.builderContext).setDismissOnBackPressed(autoDismiss).setDismissOnTouchOutside(autoDismiss).setAnimation(AnimationStyles.TranslateAlphaFromBottom).setBackgroundColor(AppIntentUtils.getBackgroundColor(builderContext)).setDialog(this.dialog);
            return this.dialog;
        }
    }
}
