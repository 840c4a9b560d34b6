/*
 * The dialog is set up through chained with...() setters. build() then creates the list adapter,
 * the ListView and the AlertDialog and opens the start folder, and show() displays it, so build()
 * must come first. openDir() is the one place that changes the folder shown: it refills the files
 * list, which the adapter reads directly, and the item taps and the go-up step both go through it.
 * The positive button reports currentDir, whichever folder is on screen at that moment.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gallery.photomanager.picturegalleryapp.imagegallery.utils.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A folder chooser in the style of android-file-chooser's ChooserDialog (not served), written from
 * its one caller, ExcludedFoldersActivity: a dialog listing the folders of a start folder, in which
 * a tap opens a folder, ".." goes back up, the positive button returns the folder shown and the
 * negative button or the back key at the start folder cancel.
 */
public class FileBrowserDialog {

    public interface ChosenListener {
        void onChoosePath(String path, File pathFile);
    }

    public interface CancelAction {
        void onCancel(AlertDialog dialog);
    }

    private final Context context;
    /** The entries shown, ".." first when the folder shown is not the start folder. */
    List<File> files = new ArrayList<>();
    private File startDir;
    private File currentDir;
    private boolean dirOnly;
    private boolean allowHidden;
    /**
     * Formats each row's second line, the last-modified time; withDateFormat() replaces it with a
     * pattern the caller chooses, in the default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private String title;
    private String okLabel;
    private String cancelLabel;
    private ChosenListener chosenListener;
    private CancelAction cancelAction;
    private AlertDialog alertDialog;
    private ArrayAdapter<File> adapter;

    public FileBrowserDialog(Context context) {
        this.context = context;
    }

    public FileBrowserDialog withFilter(boolean dirOnly, boolean allowHidden) {
        this.dirOnly = dirOnly;
        this.allowHidden = allowHidden;
        return this;
    }

    /** Without a path the dialog starts at the root of the SD card or of the internal storage. */
    public FileBrowserDialog withStartPath(String path, boolean useSdCard) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls through to the storage
        // roots.
        if (!TextUtils.isEmpty(path)) {
            startDir = new File(path);
        } else if (useSdCard) {
            startDir = new File(StorageUtils.getSdCardPath());
        } else {
            startDir = Environment.getExternalStorageDirectory();
        }
        return this;
    }

    public FileBrowserDialog withDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
        return this;
    }

    public FileBrowserDialog withStrings(String title, String okLabel, String cancelLabel) {
        this.title = title;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
        return this;
    }

    public FileBrowserDialog withChosenListener(ChosenListener listener) {
        this.chosenListener = listener;
        return this;
    }

    /** The library's extra options (new folder, delete) are not offered here. */
    public FileBrowserDialog enableOptions(boolean enable) {
        return this;
    }

    public FileBrowserDialog withOnCancelListener(CancelAction action) {
        this.cancelAction = action;
        return this;
    }

    public FileBrowserDialog build() {
        // withStartPath() is optional: without it the dialog opens at the external storage root.
        if (startDir == null) {
            startDir = Environment.getExternalStorageDirectory();
        }
        // The adapter wraps the files list itself, so openDir() only has to clear it, refill it
        // and notify the adapter. Each row shows the file name on the first line and, except for
        // "..", its last-modified time on the second.
        adapter = new ArrayAdapter<File>(context, android.R.layout.simple_list_item_2, android.R.id.text1, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                File file = getItem(position);
                // The ".." row gets an empty second line instead of a date.
                boolean up = position == 0 && "..".equals(file.getName());
                ((TextView) row.findViewById(android.R.id.text1)).setText(file.getName());
                ((TextView) row.findViewById(android.R.id.text2)).setText(up ? "" : dateFormat.format(new Date(file.lastModified())));
                return row;
            }
        };
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = files.get(position);
            // Taps on plain files, which are listed only when dirOnly is false, do nothing; only
            // folders and ".." navigate.
            if (position == 0 && "..".equals(file.getName())) {
                goUp();
            } else if (file.isDirectory()) {
                openDir(file);
            }
        });
        // The back key goes through this handler, which receives both the go-up step and the
        // caller's cancel action.
        FileBrowserCancelHandler cancelHandler = new FileBrowserCancelHandler(this);
        cancelHandler.parentDirectoryAction = dialog -> goUp();
        cancelHandler.fileSelectionAction = cancelAction;
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(listView)
                .setPositiveButton(okLabel, (dialog, which) -> {
                    if (chosenListener != null) {
                        // Reports the folder currently shown, not a tapped row, because tapping a
                        // row only navigates.
                        chosenListener.onChoosePath(currentDir.getAbsolutePath(), currentDir);
                    }
                })
                .setNegativeButton(cancelLabel, (dialog, which) -> {
                    if (cancelAction != null) {
                        cancelAction.onCancel(alertDialog);
                    }
                })
                .create();
        // Returning true for both the down and the up event of the back key keeps the dialog from
        // closing by itself; the handler runs once, on the up event.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                cancelHandler.onCancel(alertDialog);
            }
            return true;
        });
        // openDir() notifies the adapter, so it has to run after the adapter is created.
        openDir(startDir);
        return this;
    }

    public FileBrowserDialog show() {
        alertDialog.show();
        return this;
    }

    private void goUp() {
        openDir(currentDir.getParentFile());
    }

    private void openDir(File dir) {
        currentDir = dir;
        files.clear();
        // ".." is listed everywhere except at the start folder and at a folder with no parent. For
        // example, opening DCIM under the start folder lists ".." first, then DCIM's own entries.
        if (!dir.equals(startDir) && dir.getParentFile() != null) {
            files.add(new File(dir, ".."));
        }
        List<File> entries = new ArrayList<>();
        // listFiles() returns null for a folder it cannot read, which then shows only the ".."
        // row, if that row is present.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if ((dirOnly && !child.isDirectory()) || (!allowHidden && child.isHidden())) {
                    continue;
                }
                entries.add(child);
            }
        }
        // Sorted by name, ignoring case, so "b" comes before "C"; ".." stays on top because it is
        // added before the sorted entries.
        Collections.sort(entries, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        files.addAll(entries);
        adapter.notifyDataSetChanged();
    }
}
