/*
 * Adapts a list of File objects into rows that show a name with an icon, a formatted size and a
 * modification date, and tints the rows the user has selected. Selection is kept in a SparseArray
 * keyed by each file's hashCode, which getItemId also returns, so toggleSelection,
 * isPositionSelected and getView all use the same key. initResources runs from both constructors
 * and fixes the date format, the folder and file icons and the selection tint before any row is
 * drawn; getView then reads them for each row.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

public class FileListAdapter extends ArrayAdapter {

    private SimpleDateFormat dateFormat;
    private Drawable folderIcon = null;
    private Drawable fileIcon = null;
    private boolean showThumbnails = false;
    private PorterDuffColorFilter selectedFilter;
    private SparseArray selectedFiles = new SparseArray();
    private Stack history = new Stack();

    public FileListAdapter(Context context, String pattern) {
        super(context, LayoutRes2.itemLayout, IdRes.fileNameId, new ArrayList());
        initResources(pattern);
    }

    public FileListAdapter(Context context, List items, int layoutRes, String pattern) {
        super(context, layoutRes, IdRes.fileNameId, items);
        initResources(pattern);
    }

    private void initResources(String pattern) {
        // A null or blank pattern falls back to the default; any other pattern is trimmed, so "
        // dd.MM " becomes "dd.MM".
        if (pattern == null || "".equals(pattern.trim())) {
            pattern = "yyyy/MM/dd HH:mm:ss";
        } else {
            pattern = pattern.trim();
        }
        dateFormat = new SimpleDateFormat(pattern);

        folderIcon = DrawableLoader.getDrawable(getContext(), DrawableRes2.folderIconId);
        fileIcon = DrawableLoader.getDrawable(getContext(), DrawableRes2.fileIconId);

        TypedArray array = getContext().obtainStyledAttributes(AttrIds2.attrIds);
        // The colour from resources is only a fallback: array.getColor returns it when the theme
        // lacks the attribute at attrValue18, and the array is recycled right after reading.
        int color = getContext().getResources().getColor(ResourceIds5.resIdFirst);
        color = array.getColor(AttrIds2.attrValue18, color);
        array.recycle();
        selectedFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setItems(List items) {
        // Notification is off during clear so the list is not redrawn empty; switching it back on
        // first lets addAll notify once with the new items.
        setNotifyOnChange(false);
        super.clear();
        setNotifyOnChange(true);
        super.addAll(items);
    }

    /**
     * Select/unselect the item at the given position.
     */
    public void toggleSelection(int position) {
        // The id is the file's hashCode, so two files with equal hashes share one selection slot,
        // and selecting one makes isSelectedId report both as selected.
        int hashId = (int) getItemId(position);
        if (selectedFiles.get(hashId, null) == null) {
            selectedFiles.append(hashId, (File) getItem(position));
        } else {
            selectedFiles.delete(hashId);
        }
        notifyDataSetChanged();
    }

    /**
     * Is the item with the given hashId selected?
     */
    public boolean isSelectedId(int hashId) {
        return selectedFiles.get(hashId, null) != null;
    }

    /**
     * Is the item at the given position selected?
     */
    public boolean isPositionSelected(int position) {
        return isSelectedId((int) getItemId(position));
    }

    /**
     * Is something selected?
     */
    public boolean hasSelection() {
        return selectedFiles.size() > 0;
    }

    public List getSelectedFiles() {
        List files = new ArrayList();
        for (int i = 0; i < selectedFiles.size(); i++) {
            files.add((File) selectedFiles.valueAt(i));
        }
        return files;
    }

    public Stack getHistory() {
        return history;
    }

    /**
     * Clear the current selection.
     */
    public void clearSelection() {
        selectedFiles.clear();
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the first item's hash when position is out of range, and to 0 when the
        // list is empty, so no IndexOutOfBoundsException escapes from here.
        try {
            return ((File) getItem(position)).hashCode();
        } catch (IndexOutOfBoundsException e) {

        }
        try {
            return ((File) getItem(0)).hashCode();
        } catch (IndexOutOfBoundsException e2) {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        File item = (File) super.getItem(position);
        if (item == null) {
            return super.getView(position, convertView, parent);
        }

        boolean selected = selectedFiles.get(item.hashCode(), null) != null;

        ViewGroup layout = (ViewGroup) super.getView(position, convertView, parent);
        TextView name = (TextView) layout.findViewById(IdRes.fileNameId);
        TextView size = (TextView) layout.findViewById(IdRes.fileSizeId);
        TextView date = (TextView) layout.findViewById(IdRes.fileDateId);
        date.setVisibility(TextView.VISIBLE);
        name.setText(item.getName());
        Drawable icon;
        if (item.isDirectory()) {
            // newDrawable gives each row its own drawable, so the mutate and colour filter below
            // change only this row's icon, not the shared folder or file icon.
            icon = folderIcon.getConstantState().newDrawable();
            size.setText("");
            if (item.lastModified() != 0) {
                date.setText(dateFormat.format(new Date(item.lastModified())));
            } else {
                date.setVisibility(TextView.GONE);
            }
        } else {
            // Thumbnails are loaded only when showThumbnails is true; a loaded one is wrapped in a
            // 24 by 24 ScaledDrawable, and a null result falls back to the file icon.
            Drawable thumbnail = showThumbnails ? ThumbnailLoader.loadThumbnail(getContext(), Uri.fromFile(item)) : null;
            if (thumbnail != null) {
                thumbnail = new ScaledDrawable(thumbnail, 24, 24);
            }
            icon = (thumbnail == null ? fileIcon : thumbnail).getConstantState().newDrawable();
            size.setText(FileSizeFormatter.format(item.length()));
            date.setText(dateFormat.format(new Date(item.lastModified())));
        }
        if (item.isHidden()) {
            // Colour 0x80ffffff is half-transparent white; with SRC_ATOP it is painted only over
            // the icon's own pixels, which fades the icons of hidden files.
            PorterDuffColorFilter filter = new PorterDuffColorFilter(0x80ffffff, PorterDuff.Mode.SRC_ATOP);
            icon.mutate().setColorFilter(filter);
        }
        name.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        View selectionView = layout.findViewById(IdRes.selectionId);
        if (selectionView.getBackground() == null) {
            selectionView.setBackgroundResource(ResourceIds5.resIdSecond);
        }
        // Views are recycled, so the filter must be cleared for unselected rows, or the tint from
        // a row that was selected earlier would remain.
        if (!selected) {
            selectionView.getBackground().clearColorFilter();
        } else {
            selectionView.getBackground().setColorFilter(selectedFilter);
        }
        return layout;
    }

    @Override
    public boolean isEmpty() {
        // A list holding only the parent-directory entry counts as empty.
        return getCount() == 0 || (getCount() == 1 && getItem(0) instanceof ParentDirectoryItem);
    }
}
