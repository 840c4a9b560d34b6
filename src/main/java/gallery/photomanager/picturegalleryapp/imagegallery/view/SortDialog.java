/*
 * Shows a centered popup with a list of sort choices and two labels, one for ascending and one for
 * descending order. Any click dismisses the popup and reports the choice to the SortListener.
 * onCreate wires the two labels and then fills the recycler view. setupRecyclerView creates the
 * adapter before it attaches the item listener, and it marks the current order with a tinted arrow
 * on the matching label.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.CenterPopupView;

import gallery.photomanager.picturegalleryapp.imagegallery.adapter.XMenuDialogAdapter;

import java.util.List;

import unnamed.Logger;
import unnamed.LayoutIds;
import unnamed.ViewIds;
import unnamed.DrawableIds;
import unnamed.ColorUtil;

public class SortDialog extends CenterPopupView {

  private List items;
  private Context pickerContext;
  private SortListener listener;
  private final String title;
  /**
   * A value of 0 marks the ascending label; any other value marks the descending label (see the
   * branch in setupRecyclerView).
   */
  private final int sortOrder;
  private XMenuDialogAdapter menuAdapter;

  public SortDialog(
      Context context, String title, int sortOrder, List items, SortListener marker) {
    super(context);
    this.listener = marker;
    this.items = items;
    this.pickerContext = context;
    this.title = title;
    this.sortOrder = sortOrder;
  }

  /**
   * The popup is dismissed before the listener runs. The value 1 is reported here, which matches
   * the non-zero branch that marks descending.
   */
  private void onDescendingClick(View v) {
    dismiss();
    listener.onSortOrderChanged(1);
  }

  private void onAscendingClick(View v) {
    dismiss();
    listener.onSortOrderChanged(0);
  }

  /**
   * The position is the row's index in items and is passed to onItemSelected unchanged.
   */
  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    dismiss();
    Logger.d("position: " + position);
    listener.onItemSelected(position);
  }

  private void setupRecyclerView(RecyclerView recyclerView) {
    recyclerView.setHasFixedSize(true);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(pickerContext);
    recyclerView.setLayoutManager(layoutManager);
    menuAdapter = new XMenuDialogAdapter(pickerContext, items, title);
    recyclerView.setAdapter(menuAdapter);
    // This call must follow the assignment of menuAdapter, because setItemClickListener
    // dereferences that field.
    setItemClickListener();
    // Mark the current sort order with a tinted arrow on the right
    Drawable drawable = getResources().getDrawable(DrawableIds.arrow_icon);
    drawable.setColorFilter(ColorUtil.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
    // setCompoundDrawables draws the drawable at its existing bounds, so without this line the
    // arrow would have empty bounds and not appear.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    if (sortOrder == 0) {
      TextView viewById = findViewById(ViewIds.asc_text);
      viewById.setCompoundDrawables(null, null, drawable, null);
    } else {
      TextView viewById = findViewById(ViewIds.desc_text);
      viewById.setCompoundDrawables(null, null, drawable, null);
    }
  }

  private void setItemClickListener() {
    menuAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
  }

  @Override
  protected void onShow() {
    super.onShow();
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    // The layout from getImplLayoutId is available by this point, so these findViewById lookups
    // resolve.
    findViewById(ViewIds.asc_text).setOnClickListener(v -> onAscendingClick(v));
    findViewById(ViewIds.desc_text).setOnClickListener(v -> onDescendingClick(v));
    setupRecyclerView(findViewById(ViewIds.recycler_view));
  }

  @Override
  protected int getImplLayoutId() {
    return LayoutIds.layout_sort_dialog;
  }

  public interface SortListener {
    void onSortOrderChanged(int sortOrder);

    void onItemSelected(int position);
  }

}
