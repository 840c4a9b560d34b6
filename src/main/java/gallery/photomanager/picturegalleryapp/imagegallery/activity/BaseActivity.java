/*
 * Provides a shared base for the app's screens. onCreate applies the saved night mode, inflates
 * the subclass layout from getLayoutId, binds the toolbar, lets the subclass run initViews and
 * then styles the toolbar, using white text and icons in a dark theme and black otherwise.
 * Subclasses also get one reusable progress dialog and, below Android 11, a flow for SD card
 * access. In that flow, showSdGrantIfNeeded shows a prompt, its Set button launches the system
 * folder-tree picker, and onActivityResult either persists the chosen grant or prompts again.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.aesthetic.AestheticActivity;
import com.lxj.xpopup.core.BasePopupView;

import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SystemUiUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.SharedPrefUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.AppUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.FileUtils;
import unnamed.StorageFileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XProcessDialog;

import unnamed.Logger;

public abstract class BaseActivity extends AestheticActivity {
    /**
     * Read by initToolbar, which runs after initViews, so subclasses must set these flags before
     * or inside initViews for them to take effect.
     */
    protected boolean hideTitle = false;
    protected boolean showBackIcon = true;
    /**
     * Static and shared by every instance; onActivityResult treats any result carrying this code
     * (1 by default) as the tree picker's, so subclasses must not reuse it for their own launches.
     */
    public static int openDocumentTreeRequestCode = 1;
    /**
     * Null until the first showProcessDialog call creates it; reused after that.
     */
    protected XProcessDialog processDialog;
    protected Toolbar toolbar;


    /**
     * Launches the system document-tree picker, whose result comes back to onActivityResult under
     * openDocumentTreeRequestCode; any exception from the launch becomes a short toast instead of
     * a crash.
     */
    private void openDocumentTree(BasePopupView popupView, int position) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            startActivityForResult(intent, openDocumentTreeRequestCode);
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.can_not_open));
        }

    }

    /**
     * Same launch as openDocumentTree, wired to the Try again button of the grant-failed dialog.
     */
    private void retryOpenDocumentTree(BasePopupView popupView, int position) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            startActivityForResult(intent, openDocumentTreeRequestCode);
        } catch (Exception e) {
            ToastUtils.showShort(getString(R.string.can_not_open));
        }

    }

    /**
     * Looks the toolbar up again by id and does nothing when the layout has none. A dark theme
     * gives a white title, a white-tinted back arrow and the ic_action_more overflow icon; a light
     * theme gives black and ic_action_more_dark. setSupportActionBar comes last, so the styled
     * toolbar becomes the action bar.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (hideTitle) {
                toolbar.setTitle("");
            }
            this.toolbar.setTitleTextColor(AppUtils.isDarkTheme() ? Color.WHITE : Color.BLACK);
            if (showBackIcon) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_action_back);
                drawable.setColorFilter(AppUtils.isDarkTheme() ? Color.WHITE : Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                toolbar.setNavigationIcon(drawable);
            }
            this.toolbar.setOverflowIcon(getResources().getDrawable(AppUtils.isDarkTheme() ? R.mipmap.ic_action_more : R.mipmap.ic_action_more_dark));
            setSupportActionBar(toolbar);
        }

    }

    /**
     * Outside touches never close this dialog; back closes it only when cancelable is true, which
     * showProcessDialog never passes.
     */
    private void createProcessDialog(String message, boolean cancelable) {
        processDialog = new XProcessDialog(this);
        processDialog.setMessage(message);
        processDialog.setCancelable(cancelable);
        processDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Called before super.onCreate, so the mode is set before the activity's delegate applies its
     * configuration.
     */
    private void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppUtils.getThemeMode());
    }

    /**
     * Closes any progress dialog first so it does not stay over the prompt; Set opens the tree
     * picker and Cancel just closes.
     */
    protected void showGrantSdDialog() {
        dismissProcessDialog();
        View view = getLayoutInflater().inflate(R.layout.dialog_operate_sd, null);
        new XDialog.Builder(this)
                .setTitle(R.string.encrypt_sd_files)
                .setMessage(R.string.encrypt_sd_files_msg)
                .setView(view)
                .setPositiveButton(R.string.set, (popupView, position) -> openDocumentTree(popupView, position))
                .setNegativeButton(R.string.cancel, null).create().show();
    }


    /**
     * Keeps a single dialog and only swaps its message, so repeated calls update the one dialog
     * instead of stacking new ones.
     */
    protected void showProcessDialog(String message) {
        if (processDialog == null) {
            createProcessDialog(message, false);
        } else {
            processDialog.setMessage(message);
        }
        processDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created; any exception from dismiss is printed and
     * swallowed.
     */
    protected void dismissProcessDialog() {
        try {
            if (processDialog != null) {
                processDialog.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android 11 以下，路径在 sd 卡上且尚未授权时弹出授权对话框
     */
    protected boolean showSdGrantIfNeeded(String path) {
        // From Android 11 (API 30) on, no check is made and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return false;
        }
        // True only when the path is on the SD card and no persisted grant covers it. The dialog
        // is posted with runOnUiThread, so callers may run on a worker thread.
        if (StorageFileUtils.isSdCardFile(path)) {
            if (!StorageFileUtils.hasPersistedUriPermission(path)) {
                runOnUiThread(this::showGrantSdDialog);
                return true;
            }
        }

        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("requestCode: " + requestCode + " ,resultCode: " + resultCode);
        // A non-OK result for the picker, including the user backing out, shows the grant prompt
        // again; that prompt's Cancel button ends the loop.
        if (resultCode != RESULT_OK) {
            if (openDocumentTreeRequestCode == requestCode) {
                showGrantSdDialog();
            }
            return;
        }
        if (null == data) {

            return;
        }
        if (openDocumentTreeRequestCode == requestCode) {
            Uri uri = data.getData();
            if (uri != null) {
                // Only a picked tree whose path ends with ':' is accepted. For example,
                // /tree/ABCD-1234: passes, while /tree/ABCD-1234:DCIM goes to the failure dialog.
                if (uri.getPath() != null && uri.getPath().endsWith(":")) {
                    // Saves the tree URI string under this preference key, then masks the returned
                    // flags down to the read and write bits and persists that grant so it survives
                    // app restarts.
                    SharedPrefUtils.putString("action_open_document_tree_url", uri.toString());
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);
                    Logger.info("grant sd card permissions successfully!");
                    ToastUtils.showShort(R.string.set_successful);
                } else {
                    new XDialog.Builder(this)
                            .setTitle(R.string.grant_failed)
                            .setMessage(R.string.grant_failed_msg)
                            .setPositiveButton(R.string.try_again, (popupView, position) -> retryOpenDocumentTree(popupView, position))
                            .setNegativeButton(R.string.cancel, null).create().show();

                }
            } else {
                // A result with no URI counts as a failure and prompts again.
                ToastUtils.showShort(getString(R.string.not_set_successful));
                showGrantSdDialog();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyNightMode();
        super.onCreate(savedInstanceState);
        Logger.log(getClass().getSimpleName());
        // Order matters: the layout must be set before the toolbar lookup, the toolbar field
        // before initViews so subclasses can use it, and initViews before initToolbar so hideTitle
        // and showBackIcon set there apply.
        setContentView(getLayoutId());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initViews();
        initToolbar();
        //动态激活沉浸式状态栏
        if (Build.VERSION.SDK_INT < 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Passes true in a light theme and false in a dark one.
        SystemUiUtils.setLightStatusBar(this, !AppUtils.isDarkTheme());

    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // For the toolbar's home button, GalleryActivity falls through to super without finishing.
        // Every other screen closes, using the exit transition on API 21 and up.
        if (id == android.R.id.home) {
            if (this instanceof GalleryActivity) {
                return super.onOptionsItemSelected(item);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();//具有转场动画
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs on each menu preparation and tints every item icon that exists to the theme colour;
        // items without an icon are skipped.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item != null) {
                Drawable drawable = item.getIcon();
                if (drawable != null) {
                    drawable.setColorFilter(AppUtils.isDarkTheme() ? Color.WHITE : Color.BLACK,
                            PorterDuff.Mode.SRC_ATOP);
                    item.setIcon(drawable);
                }
            }

        }
        return super.onPrepareOptionsMenu(menu);
    }
}
