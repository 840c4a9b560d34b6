/*
 * Shows a centered popup that lists string choices in a recycler view, with an optional title and
 * an optional cancel row. The Builder collects the title, cancel text, items, selected index and
 * listener. create() turns the index into the selected string, passes it and the list to the
 * dialog, and registers the dialog with an XPopup configuration. When the popup builds its content
 * in onCreate, it fills the title, caps the list height in landscape, binds the adapter and wires
 * the clicks. Tapping an item dismisses the popup and reports its position and string to the
 * listener.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import gallery.photomanager.picturegalleryapp.imagegallery.App;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.XMenuDialogAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ColorUtil;
import unnamed.LayoutIds;
import unnamed.Logger;
import unnamed.ViewIds;

public class XMenuDialog extends CenterPopupView {

    private String title;
    private String cancelText;
    /**
     * The string the adapter marks as the current choice; it is null when the builder's index was
     * out of range.
     */
    private String selectedItem;
    /**
     * Raw list whose entries are read back as String by both Builder.create() and onItemClick.
     */
    private List items;
    private OnItemSelectedListener itemListener;

    private Context context;
    private TextView cancelView;
    private XMenuDialogAdapter adapter;
    public XMenuDialog(Context context, String title, String cancelText, String selectedItem, List items, OnItemSelectedListener itemListener, MenuDialogMarker menuDialogMarker, MenuDialogAnimator menuDialogAnimator) {
        super(context);
        this.itemListener = itemListener;
        this.items = items;
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.selectedItem = selectedItem;
    }

    /**
     * dismiss() runs before the item is read, so it still runs when the cast fails.
     * A non-String item is logged, and the listener is not called.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        dismiss();
        String item = null;
        try {
            item = (String) adapter.getItem(position);
        } catch (Exception ex) {
            Logger.e(ex.toString());
            return;
        }
        Logger.d("position: " + position + " ,item：" + item);
        this.itemListener.onItemSelected(this, view, position, item);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void setupRecycler(MaxHeightRecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.context));
        // The adapter must exist before setItemClickListener runs, because that method
        // dereferences the field.
        this.adapter = new XMenuDialogAdapter(context, items, selectedItem);
        recyclerView.setAdapter(adapter);
        setItemClickListener();
    }

    private void setItemClickListener() {
        // The lambda's adapter parameter shadows the field, so onItemClick receives the adapter
        // that was clicked.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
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
    protected void onCreate() {
        super.onCreate();
        TextView titleView = findViewById(ViewIds.tvTitle);
        // A null or empty title removes the title view from the layout instead of leaving a blank
        // row.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        MaxHeightRecyclerView recyclerView = findViewById(ViewIds.rvList);
        // The orientation is read from the application's resources, not from the dialog's context.
        int orientation = App.getInstance().getResources().getConfiguration()
                .orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 300 dp converted to pixels, so a density of 2.0 caps the list at 600 px; in portrait
            // the recycler's max height is left unchanged.
            int px = (int) (300 * context.getResources().getDisplayMetrics().density);
            recyclerView.setMaxHeight(px);
        }
        setupRecycler(recyclerView);
        cancelView = findViewById(ViewIds.tvCancel);
        // Without cancel text the row is hidden and gets no click listener, so only an item tap,
        // or back and outside touch when dismissible, closes the popup.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(view -> onCancelClick(view));
        } else {
            cancelView.setVisibility(View.GONE);
        }
        // The color is applied even when the row is hidden.
        cancelView.setTextColor(ColorUtil.getTextColor());
    }

    @Override
    protected int getImplLayoutId() {
        return  LayoutIds.menu_dialog;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception from the superclass detach is printed rather than propagated.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(XMenuDialog dialog, View view, int position, CharSequence value);
    }

    public interface MenuDialogMarker{

    }

    public interface MenuDialogAnimator{

    }

    public static class Builder {
        private BasePopupView popupView;
        private XMenuDialog dialog;
        private String title;
        private String cancelText;
        private int selectedIndex;
        private List items;
        private OnItemSelectedListener itemListener;
        /**
         * Public and true by default; it is read only in create(), where it controls both
         * back-press and outside-touch dismissal.
         */
        public boolean dismissible = true;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String value) {
            this.title = value;
            return this;
        }

        public Builder setTitle(int value) {
            // The resource id is resolved to text at once through the builder's context.
            this.title = context.getString(value);
            return this;
        }

        public Builder setCancelText(String value) {
            this.cancelText = value;
            return this;
        }

        /**
         * If this is never called, selectedIndex stays 0 and the listener stays null.
         */
        public Builder setSelection(int selectedIndex, OnItemSelectedListener itemListener) {
            this.selectedIndex = selectedIndex;
            this.itemListener = itemListener;
            return this;
        }

        public Builder setItems(String... items) {
            // Each call replaces the previous list rather than appending to it.
            this.items = new ArrayList();
            Collections.addAll(this.items, items);
            return this;
        }

        public XMenuDialog show() {
            // Every show() builds a new dialog through create().
            XMenuDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public XMenuDialog create() {
            // The index is checked against size(), so items {"A","B"} with index 1 select "B",
            // while index 2 gives null; size() is called on items, so setItems must come first.
            this.dialog = new XMenuDialog(context, this.title, this.cancelText, this.selectedIndex < this.items.size() ? (String) this.items.get(this.selectedIndex) : null, this.items, this.itemListener, null, null);
            // asCustom applies this configuration to the dialog, and the dialog's later show()
            // uses it.
            this.popupView = new XPopup.Builder(context).dismissOnBackPressed(dismissible)
                    .dismissOnTouchOutside(dismissible).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                    .navigationBarColor(ColorUtil.getShadowBgColor(context)).asCustom(this.dialog);
            return this.dialog;
        }
    }
}
