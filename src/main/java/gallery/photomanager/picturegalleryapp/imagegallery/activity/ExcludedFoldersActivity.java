/*
 * Lists the folders excluded from the gallery, removes one when a child view of its row is tapped,
 * and adds one picked through a folder browser. initViews tints the floating button, builds the
 * list and wires the button. Adding goes from the button, through a storage menu shown only when
 * an SD card path exists, to the browser and then onFolderChosen. Each add or remove changes
 * GalleryDatabase first, then the adapter, then posts a FOLDERS_CHANGED RefreshEvent on the
 * default EventBus. Views are looked up by id and kept in viewCache.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lxj.xpopup.core.BasePopupView;

import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.adapter.ExcludedFoldersAdapter;
import gallery.photomanager.picturegalleryapp.imagegallery.entity.ExcludedFolder;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog;
import unnamed.AlbumItemDecoration;
import gallery.photomanager.picturegalleryapp.imagegallery.widgets.WrapContentRecyclerView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.GalleryDatabase;
import unnamed.FileBrowserDialog;
import unnamed.Logger;
import unnamed.RefreshEvent;

public final class ExcludedFoldersActivity extends BaseActivity {

    /**
     * Filled only by findCachedView; maps a view id to the view found for it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Assigned in initRecyclerView; the null checks elsewhere only skip work if a callback runs
     * before that.
     */
    private ExcludedFoldersAdapter adapter;

    private void initRecyclerView() {
        ((WrapContentRecyclerView) findCachedView(gallery.photomanager.picturegalleryapp.imagegallery.ViewIds.recyclerView)).setHasFixedSize(true);
        // The adapter starts with the excluded folders stored when the screen opens; later adds
        // and removes are applied to it directly rather than reloaded from the database.
        this.adapter = new ExcludedFoldersAdapter(GalleryDatabase.getInstance().getExcludedFolders());
        ((WrapContentRecyclerView) findCachedView(gallery.photomanager.picturegalleryapp.imagegallery.ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        WrapContentRecyclerView wrapContentRecyclerView = (WrapContentRecyclerView) findCachedView(gallery.photomanager.picturegalleryapp.imagegallery.ViewIds.recyclerView);
        if (wrapContentRecyclerView != null) {
            wrapContentRecyclerView.addItemDecoration(new AlbumItemDecoration(this, 1));
        }
        ExcludedFoldersAdapter excludedFoldersAdapter = this.adapter;
        if (excludedFoldersAdapter != null) {
            excludedFoldersAdapter.openLoadAnimation();
        }
        WrapContentRecyclerView wrapContentRecyclerView2 = (WrapContentRecyclerView) findCachedView(gallery.photomanager.picturegalleryapp.imagegallery.ViewIds.recyclerView);
        if (wrapContentRecyclerView2 != null) {
            wrapContentRecyclerView2.setAdapter(this.adapter);
        }
        // Must run after the adapter is assigned, or setItemChildClickListener finds it null and
        // attaches nothing.
        setItemChildClickListener();
    }

    // Removes the clicked folder from the excluded list.
    private static final void onItemChildClick(ExcludedFoldersActivity excludedFoldersActivity, BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ExcludedFolder item;
        // Any exception from getItem is logged and the click is dropped, so nothing is deleted.
        try {
            item = (ExcludedFolder) baseQuickAdapter.getItem(i);
        } catch (Exception e) {
            Logger.e(e.toString());
            return;
        }
        if (item == null) {
            return;
        }
        Logger.d("position: " + i + "  ,item：" + item);
        // The database entry goes first, then the row at the same position i, keeping the list and
        // the store in step.
        GalleryDatabase.getInstance().deleteExcludedFolder(item);
        ExcludedFoldersAdapter excludedFoldersAdapter = excludedFoldersActivity.adapter;
        if (excludedFoldersAdapter != null) {
            excludedFoldersAdapter.remove(i);
        }
        // EventBus subscribers learn that the excluded set changed.
        EventBus.getDefault().post(new RefreshEvent(RefreshEvent.FOLDERS_CHANGED));
    }

    private void setItemChildClickListener() {
        ExcludedFoldersAdapter excludedFoldersAdapter = this.adapter;
        if (excludedFoldersAdapter != null) {
            excludedFoldersAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onItemChildClick(this, baseQuickAdapter, view, i));
        }
    }

    /**
     * Cancel handler for the folder browser; it only closes the dialog.
     */
    private static final void dismissDialog(AlertDialog dialog) {
        dialog.dismiss();
    }

    /**
     * useSdCard goes to withStartPath with a null path, and the picked path is handed to
     * onFolderChosen through the chosen listener.
     */
    private void showFolderPicker(boolean useSdCard) {
        new FileBrowserDialog(this).withFilter(true, false).withStartPath(null, useSdCard).withDateFormat("MM-dd HH:mm").withStrings(getString(R.string.title_choose_folder), getString(R.string.title_choose), getString(R.string.cancel) + "  ").withChosenListener((path, file) -> onFolderChosen(this, path, file)).enableOptions(false).withOnCancelListener(dialog -> dismissDialog(dialog)).build().show();
    }

    // Adds the chosen folder to the excluded list unless it is already there.
    private static final void onFolderChosen(ExcludedFoldersActivity excludedFoldersActivity, String str, File file) {
        // An empty path or one already stored is ignored, so a folder is stored at most once and
        // no event is posted for it.
        if (!TextUtils.isEmpty(str) && !GalleryDatabase.getInstance().containsExcludedFolder(str)) {
            ExcludedFolder excludedFolder = new ExcludedFolder();
            excludedFolder.setPath(str);
            GalleryDatabase.getInstance().saveExcludedFolder(excludedFolder);
            ExcludedFoldersAdapter excludedFoldersAdapter = excludedFoldersActivity.adapter;
            if (excludedFoldersAdapter != null) {
                excludedFoldersAdapter.addData(excludedFolder);
            }
            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.FOLDERS_CHANGED));
        }
    }

    /**
     * Position 0 opens the browser with useSdCard false and position 1 with true, matching the
     * order of the items in onAddFolderClick; any other position does nothing.
     */
    private static final void onStorageMenuItemSelected(ExcludedFoldersActivity excludedFoldersActivity, XMenuDialog xMenuDialog, View view, int i, CharSequence charSequence) {
        Logger.d("position: " + i);
        if (i == 0) {
            excludedFoldersActivity.showFolderPicker(false);
        } else if (i == 1) {
            excludedFoldersActivity.showFolderPicker(true);
        }
    }

    // Lets the user pick between internal storage and SD card when an SD card is present.
    private static final void onAddFolderClick(ExcludedFoldersActivity excludedFoldersActivity, View view) {
        // An empty or null SD card path skips the menu and opens the browser on internal storage.
        if (!TextUtils.isEmpty(StorageUtils.getSdCardPath())) {
            BasePopupView popupView = new XMenuDialog.Builder(excludedFoldersActivity).setTitle("").setItems(excludedFoldersActivity.getString(R.string.internal_storage), excludedFoldersActivity.getString(R.string.sd_card)).setSelection(1001, (dialog, itemView, position, text) -> onStorageMenuItemSelected(excludedFoldersActivity, dialog, itemView, position, text)).create();
            if (popupView != null) {
                popupView.show();
            }
        } else {
            excludedFoldersActivity.showFolderPicker(false);
        }
    }

    @Override
    public void initViews() {
        // The button takes the accent colour saved in preferences, falling back to colorAccent
        // when none is saved.
        this.toolbar.setTitle(getString(R.string.excluded_folders));
        ((FloatingActionButton) findCachedView(gallery.photomanager.picturegalleryapp.imagegallery.ViewIds.fab)).setBackgroundTintList(ColorStateList.valueOf(SharedPrefUtils.getInt2("accent_color", getResources().getColor(R.color.colorAccent))));
        initRecyclerView();
        ((FloatingActionButton) findCachedView(gallery.photomanager.picturegalleryapp.imagegallery.ViewIds.fab)).setOnClickListener(view -> onAddFolderClick(this, view));
    }

    /**
     * Returns a cached view or calls findViewById; a null result is not cached, so a later call
     * with the same id searches again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        // Layout that provides the recyclerView and fab ids used above.
        return R.layout.acticity_excluded_folders;
    }
}
