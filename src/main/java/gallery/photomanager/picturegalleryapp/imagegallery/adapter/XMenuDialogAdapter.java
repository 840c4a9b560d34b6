/*
 * Shows a list of string options in a menu dialog and puts a theme-tinted check icon to the right
 * of the row whose text equals the selected value. Every other row has its compound drawables
 * cleared, so a recycled row never keeps a stale check.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import unnamed.ColorUtil;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public class XMenuDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private String selectedValue;

    public XMenuDialogAdapter(Context context, List<String> datas, String selectedValue) {
        super(LayoutIds.MENU_ITEM, datas);
        this.context = context;
        this.selectedValue = selectedValue;
    }

    @Override
    protected void convert(BaseViewHolder holder, String value) {
        holder.setText(ViewIds.MENU_TEXT, value);
        TextView tv = holder.getView(ViewIds.MENU_TEXT);
        // A null selectedValue marks no row; the match is exact and case-sensitive.
        if (this.selectedValue == null || !this.selectedValue.equals(value)) {
            tv.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = this.context.getResources().getDrawable(DrawableIds.CHECK_ICON);
        drawable.setColorFilter(ColorUtil.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }
}
