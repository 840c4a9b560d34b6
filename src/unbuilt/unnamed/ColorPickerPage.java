/*
 * A bottom-sheet color chooser. The Builder fills a list of color names, creates the page and
 * hands it to a BottomSheetDialog builder as its content view. Once the view exists, onViewCreated
 * lays the names out in a five-column grid and wires up the confirm and cancel buttons. Tapping a
 * cell only records the name and highlights it. The listener hears of the choice only when confirm
 * is pressed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import gallery.photomanager.picturegalleryapp.imagegallery.adapter.MyColorPickerAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.view.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerPage  extends BaseDialog {
    /**
     * Written by onItemClick and read by onConfirmClick; it keeps the constructor's value until a
     * tap succeeds.
     */
    private String selectedColor;
    private ColorSelectionListener listener;
    private List colors;

    private String title, subtitle;

    private Context context;
    private MyColorPickerAdapter adapter;
    private TextView confirmView, cancelView;


    public interface ColorSelectionListener {
        void onColorSelected(ColorPickerPage dialog, String colorName);
    }

    public interface Marker {
    }

    public interface Extras {
    }

    public ColorPickerPage(Context context, String title, String subtitle, String selectedColor, List colors,
                           Marker marker, ColorSelectionListener listener, Extras extras) {
        super(context);
        this.listener = listener;
        this.colors = colors;
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.selectedColor = selectedColor;
    }

    /**
     * Closes the page without calling the listener, so a tapped but unconfirmed color is dropped.
     */
    private void onCancelClick(View view) {
        dismiss();
    }
    /**
     * Reports whatever selectedColor holds now: the last successfully tapped name, or else the
     * initial color, which may be null.
     */
    private void onConfirmClick(View view) {
        dismiss();
        listener.onColorSelected(this, selectedColor);
    }

    /**
     * Casts the tapped item to String. If getItem or the cast throws, the error is logged and the
     * selection stays unchanged. Otherwise this dialog and the adapter both take the new name, and
     * notifyDataSetChanged redraws every cell so the old highlight clears.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String item;
        try {
            item = (String) adapter.getItem(position);
        } catch (Exception e) {
            Logger.e(e.toString());
            return;
        }

        String color = item;
        selectedColor = color;
        this.adapter.setSelectedColor(color);
        Logger.d("position: " + position+" ,item："+item);

        this.adapter.notifyDataSetChanged();
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // With five columns, the twenty names from loadColors fill four full rows. Position 5,
        // indigo, starts the second row.
        WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(context, 5);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MyColorPickerAdapter(context, colors, selectedColor);
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is assigned, because setItemClickListener registers on that
        // field.
        setItemClickListener();

    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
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
    protected void onViewCreated() {
        super.onViewCreated();
        // The page sets its own state to non-cancelable. The Builder's cancelable flag only
        // reaches the bottom-sheet settings.
        state.cancelable = false;
        RecyclerView recyclerView = findViewById(ViewIds.recyclerView);
        initRecyclerView(recyclerView);

        confirmView = findViewById(ViewIds.confirmButton);
        cancelView = findViewById(ViewIds.cancelButton);

        confirmView.setOnClickListener(view -> onConfirmClick(view));
        cancelView.setOnClickListener(view -> onCancelClick(view));
    }


    @Override
    protected int getImplLayoutId() {
        return LayoutIds.colorPicker;
    }

    /**
     * An Exception thrown by the superclass detach is printed and swallowed instead of
     * propagating.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class Builder {
        private ColorPickerPage page;
        private ActivityHost dialog;
        private String title;
        private String subtitle;
        private String initialColor;
        private Context context;
        private List colors;
        /**
         * Public and true by default; build passes it to both setCancelable and
         * setCanceledOnTouchOutside.
         */
        public boolean cancelable = true;
        private ColorSelectionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleAndListener(String initialColor,
                                           ColorSelectionListener listener) {
            this.initialColor = initialColor;
            this.listener = listener;
            return this;
        }

        /**
         * Replaces any earlier list with twenty names in a fixed order, which becomes the grid
         * order. Call this before build, or the page receives a null list.
         */
        public Builder loadColors() {
            colors = new ArrayList<>();
            colors.add("red");
            colors.add("pink");
            colors.add("light_pink");
            colors.add("purple");
            colors.add("deep_purple");
            colors.add("indigo");
            colors.add("blue");
            colors.add("light_blue");
            colors.add("cyan");
            colors.add("teal");
            colors.add("green");
            colors.add("light_green");
            colors.add("lime");
            colors.add("yellow");
            colors.add("amber");
            colors.add("orange");
            colors.add("brown");
            colors.add("blue_grey");
            colors.add("grey");
            colors.add("black");

            return this;
        }

        /**
         * Marker and extras are passed as null. The sheet builder is stored in the dialog field,
         * and only the page is returned.
         */
        public ColorPickerPage build() {
            page = new ColorPickerPage(
                    context,
                    title,
                    subtitle,
                    initialColor,
                    colors,
                    null,
                    listener,
                    null
            );
            dialog = new BottomSheetDialog.Builder(context)
                    .setCancelable(cancelable)
                    .setCanceledOnTouchOutside(cancelable)
                    .setAnimation(AnimationStyles.TranslateAlphaFromBottom)
                    .setBackgroundColor(AppIntentUtils.getBackgroundColor(context))
                    .setContentView(page);
            return page;
        }

    }
}
