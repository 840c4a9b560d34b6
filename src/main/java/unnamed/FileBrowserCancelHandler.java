/*
 * Decides what cancelling a file browser dialog does. When the browser's first listed file is
 * named "..", it runs parentDirectoryAction; otherwise it runs fileSelectionAction. If the chosen
 * action is null, it falls back to a default, and both defaults cancel the dialog. The browser is
 * held through a weak reference, so this handler does not keep it alive.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import java.io.File;
import java.lang.ref.WeakReference;

class FileBrowserCancelHandler implements FileBrowserDialog.CancelAction {

    private static final FileBrowserDialog.CancelAction defaultCancelAction = Dialog::cancel;
    private static final FileBrowserDialog.CancelAction defaultDismissAction = Dialog::cancel;
    private WeakReference browserRef;
    /**
     * Both actions are assigned from outside after construction; while an action is null, its
     * default is used.
     */
    FileBrowserDialog.CancelAction parentDirectoryAction;
    FileBrowserDialog.CancelAction fileSelectionAction;

    FileBrowserCancelHandler(FileBrowserDialog browser) {
        browserRef = new WeakReference<FileBrowserDialog>(browser);
    }

    @Override
    public void onCancel(AlertDialog dia) {

        // check if the first entry is the special ".." entry
        if (((FileBrowserDialog) browserRef.get()).files.size() > 0 && ((File) ((FileBrowserDialog) browserRef.get()).files.get(0)).getName().equals("..")) {
            if (parentDirectoryAction != null) {
                parentDirectoryAction.onCancel(dia);
            } else {
                defaultDismissAction.onCancel(dia);
            }
        } else {
            if (fileSelectionAction != null) {
                fileSelectionAction.onCancel(dia);
            } else {
                defaultCancelAction.onCancel(dia);
            }
        }
    }
}
