/*
 * Base fragment that builds its view binding once, keeps one non-cancelable progress dialog and,
 * before API 30, asks for SD-card folder access through the system document-tree picker.
 * onCreateView creates the binding on first use and calls initViews with its root. maybeShowDialog
 * posts showDialog to the UI thread, and the dialog's confirm button opens the picker through
 * openDocumentTree.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.core.BasePopupView;

import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XProcessDialog;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends Fragment {
    public static int openTreeRequestCode = 1;
    protected VB binding;
    protected XProcessDialog progressDialog;

    protected abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    public abstract void initViews(View rootView);

    /**
     * Starts the system folder picker from the host activity with the static openTreeRequestCode;
     * any exception, such as no activity handling the intent, becomes a short toast.
     */
    private void openDocumentTree(BasePopupView activity, int requestCode) {
        try {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            getActivity().startActivityForResult(intent, openTreeRequestCode);
        } catch (Exception e) {
            ToastUtils.showShort(getString(StringIds.OPEN_TREE_FAILED));
        }
    }

    private void createProgressDialog(String message) {
        this.progressDialog = new XProcessDialog(getActivity());
        this.progressDialog.setMessage(message);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
    }

    protected void showDialog() {
        // Any showing progress dialog is dismissed first so it does not cover the access dialog.
        hideProgress();
        View dialogView = getLayoutInflater().inflate(LayoutIds.DIALOG, null);
        new XDialog.Builder(getActivity())
                .setTitleRes(StringIds.TITLE)
                .setNeutralButtonRes(StringIds.CANCEL, null)
                .setCustomView(dialogView)
                .setPositiveButtonRes(StringIds.CONFIRM, (host, index) -> openDocumentTree(host, index))
                .setNegativeButtonRes(StringIds.OK, null)
                .create().show();
    }

    /**
     * The dialog is created lazily on the first call and reused later with only its message
     * replaced.
     */
    protected void showProgress(String message) {
        XProcessDialog progressDialog = this.progressDialog;
        if (progressDialog == null) {
            createProgressDialog(message);
        } else {
            progressDialog.setMessage(message);
        }
        this.progressDialog.showDialog();
    }

    protected void hideProgress() {
        XProcessDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            // Exceptions from dismissing, for example when the window is already gone, are printed
            // rather than rethrown.
            try {
                progressDialog.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the device is below API 30, the path is on the SD card and write
     * permission for it is missing. For example, on API 29 an SD-card path without permission
     * shows the dialog and returns true.
     */
    protected boolean maybeShowDialog(String path) {
        if (Build.VERSION.SDK_INT >= 30) {
            return false;
        }
        if (!StorageFileUtils.isSdCardFile(path) || StorageFileUtils.hasSdCardWritePermission(path)) {
            return false;
        }
        // Posted to the UI thread so callers may check paths from a background thread.
        getActivity().runOnUiThread(() -> showDialog());
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation, so initViews runs once per fragment instance
        // and later calls return the same root.
        if (this.binding == null) {
            VB created = createBinding(inflater, container);
            this.binding = created;
            initViews(created.getRoot());
            ViewGroup root = (ViewGroup) this.binding.getRoot().findViewById(ViewIds.CONTAINER);
            // Only layouts that contain the CONTAINER view get the background colour.
            if (root != null) {
                root.setBackgroundColor(getResources().getColor(ColorRes2.BACKGROUND));
            }
        }
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
