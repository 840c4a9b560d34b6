/*
 * Shows a centered popup with color names in a five-column grid. Tapping a cell only changes the
 * pending selection and redraws the highlight. Confirm dismisses the popup and hands the pending
 * color to the ColorSelectListener, while cancel just dismisses it. ColorPickerBuilder collects
 * the context, title, initial color, listener and color list. Its build method creates the dialog,
 * wraps it through PopupFactory with dismissal and animation settings, and returns the dialog.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import gallery.photomanager.picturegalleryapp.imagegallery.adapter.MyColorPickerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;
import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.ColorUtil;
import unnamed.PopupAnimationStyle;
import unnamed.PopupFactory;

public class MyColorPickerDialog extends CenterPopupView {

  private List colors;
  private ColorSelectListener listener;
  private Context pickerContext;
  /**
   * Starts as the initial color, is replaced by each tapped cell, and is reported only when the
   * user confirms.
   */
  private String selectedColor;
  private String title;
  private String subtitle;
  private MyColorPickerAdapter colorAdapter;
  private TextView cancelButton;
  private TextView confirmButton;

  public MyColorPickerDialog(
      Context context,
      String title,
      String subtitle,
      String selectedColor,
      List colors,
      ColorPickerMarker marker,
      ColorSelectListener listener,
      ColorPickerExtra extra) {
    super(context);
    this.listener = listener;
    this.colors = colors;
    this.pickerContext = context;
    this.title = title;
    this.subtitle = subtitle;
    this.selectedColor = selectedColor;
  }

  private void onCancelClick(View v) {
    dismiss();
  }

  /**
   * If no cell was tapped, the initial color from the constructor is reported as it was given.
   */
  private void onConfirmClick(View v) {
    dismiss();
    listener.onColorSelected(this, selectedColor);
  }

  /**
   * If the cast or the lookup throws, the error is logged and the current selection stays
   * unchanged.
   */
  private void onColorItemClick(BaseQuickAdapter adapter, View view, int position) {
    String item;
    try {
      item = (String) adapter.getItem(position);
    } catch (Exception e) {
      Logger.e(e.toString());
      return;
    }
    selectedColor = item;
    colorAdapter.setSelectedColor(selectedColor);
    Logger.d("position: " + position + " ,item：" + item);
    // Every cell is redrawn, so the old highlight is cleared and the new one is drawn in a single
    // pass.
    colorAdapter.notifyDataSetChanged();
  }

  private void setupRecyclerView(RecyclerView recyclerView) {
    recyclerView.setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager =
        new WrapContentGridLayoutManager(pickerContext, 5);
    recyclerView.setLayoutManager(layoutManager);
    colorAdapter = new MyColorPickerAdapter(pickerContext, colors, selectedColor);
    recyclerView.setAdapter(colorAdapter);
    setItemClickListener();
  }

  private void setItemClickListener() {
    colorAdapter.setOnItemClickListener(
        (adapter, view, position) -> onColorItemClick(adapter, view, position));
  }

  @Override
  protected void Yyyyyyyy() {
    super.Yyyyyyyy();
  }

  @Override
  protected void Yyyyyyyyyy() {
    super.Yyyyyyyyyy();
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    // The adapter is built here from colors and selectedColor, so both must be set before the
    // popup is created.
    setupRecyclerView(findViewById(ViewIds.recycler_view));
    cancelButton = findViewById(ViewIds.cancel_button);
    confirmButton = findViewById(ViewIds.confirm_button);
    cancelButton.setOnClickListener(v -> onCancelClick(v));
    confirmButton.setOnClickListener(v -> onConfirmClick(v));
  }

  @Override
  protected int getImplLayoutId() {
    return LayoutIds.layout_color_picker;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Errors while the popup is torn down are only logged.
    try {
      super.onDetachedFromWindow();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public interface ColorSelectListener {
    void onColorSelected(MyColorPickerDialog dialog, String color);
  }

  public interface ColorPickerMarker {
  }

  public interface ColorPickerExtra {
  }

  /**
   * Collects the picker settings through chained setters. Call addDefaultColors before build,
   * because colors stays null otherwise.
   */
  public static class ColorPickerBuilder {

    private Context context;
    private ColorSelectListener listener;
    private String title;
    private String selectedColor;
    private List colors;
    /**
     * This one flag controls dismissal both by an outside touch and by the back button.
     */
    public boolean dismissOnTouchOutside = true;
    private BasePopupView popupView;
    private MyColorPickerDialog dialog;
    private String subtitle;

    public ColorPickerBuilder(Context context) {
      this.context = context;
    }

    public ColorPickerBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * The initial color and the listener are set together; the same listener later receives the
     * confirmed color.
     */
    public ColorPickerBuilder setSelectedColor(String selectedColor, ColorSelectListener listener) {
      this.selectedColor = selectedColor;
      this.listener = listener;
      return this;
    }

    /**
     * Replaces any earlier list with a new list of 20 names. These names are the strings that the
     * grid shows and that reach onColorSelected.
     */
    public ColorPickerBuilder addDefaultColors() {
      colors = new ArrayList();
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
     * Each call creates a new dialog and a new wrapping popup. The marker and extra arguments are
     * passed as null, and the popup built by PopupFactory is kept in popupView.
     */
    public MyColorPickerDialog build() {
      dialog =
          new MyColorPickerDialog(
              context,
              title,
              subtitle,
              selectedColor, colors, null, listener,
              null);
      popupView = new PopupFactory.PopupBuilder(context)
          .setDismissOnTouchOutside(dismissOnTouchOutside)
          .setDismissOnBackPressed(dismissOnTouchOutside)
          .popupAnimation(PopupAnimationStyle.TranslateAlphaFromBottom)
          .navigationBarColor(ColorUtil.getColor(context))
          .asCustom(dialog);
      return dialog;
    }
  }
}
