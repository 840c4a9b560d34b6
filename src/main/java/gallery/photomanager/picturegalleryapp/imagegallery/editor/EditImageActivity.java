/*
 * Wires an editing screen around one PhotoEditor built in initViews, which every tool, the colour
 * swatches and the save step share, so initViews must run before any of them. A swatch pick goes
 * to the brush at once and is kept in currentColor for text added later. Saving goes through the
 * editor's saveAsFile; only its success callback announces the new file and closes the screen,
 * while a failure leaves the screen open with the edits in place.
 */
package gallery.photomanager.picturegalleryapp.imagegallery.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import gallery.photomanager.picturegalleryapp.imagegallery.R;
import gallery.photomanager.picturegalleryapp.imagegallery.activity.BaseActivity;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.MediaFileUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.utils.ToastUtils;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XDialog;
import gallery.photomanager.picturegalleryapp.imagegallery.view.XMenuDialog;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.SaveSettings;
import unnamed.Logger;
import unnamed.RefreshEvent;
import unnamed.ToolAdapter;
import unnamed.ToolType;

/**
 * The built-in image editor the photo viewer's edit menu opens: shows the image given in {@link #EXTRA_IMAGE_PATH}
 * in a PhotoEditorView, applies the tools of ToolAdapter (brush and text in the colour picked from ColorAdapter,
 * eraser, filter, emoji) and saves the result as a new JPEG beside the original, in the same album.
 */
public class EditImageActivity extends BaseActivity implements ToolAdapter.ToolClickListener {
    /** The path of the image to edit; the result also carries the saved file's path under it. */
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";

    /**
     * Path from the intent; both the loaded image and the save folder derive from it, so it has to
     * name a file inside a folder.
     */
    private String imagePath;
    private PhotoEditorView photoEditorView;
    private PhotoEditor photoEditor;
    /** The colour of the brush and of new text: the last swatch picked. */
    private int currentColor = Color.BLACK;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    public void initViews() {
        hideTitle = true;
        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        photoEditorView = findViewById(R.id.photo_editor_view);
        // The image is loaded into the editor view's source image, which the editor then draws
        // over.
        Glide.with(this).load(imagePath).into(photoEditorView.getSource());
        photoEditor = new PhotoEditor.Builder(this, photoEditorView).build();

        RecyclerView colorsView = findViewById(R.id.editor_colors_rv);
        colorsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ColorAdapter colorAdapter = new ColorAdapter(this);
        // Each pick updates both the brush and the text colour; text already placed keeps the
        // colour it was added with.
        colorAdapter.setListener(color -> {
            currentColor = color;
            photoEditor.setBrushColor(color);
        });
        colorsView.setAdapter(colorAdapter);

        RecyclerView toolsView = findViewById(R.id.editor_tools_rv);
        toolsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsView.setAdapter(new ToolAdapter(this));

        findViewById(R.id.editor_save_tv).setOnClickListener(v -> saveImage());
    }

    @Override
    public void onToolClick(ToolType toolType) {
        switch (toolType) {
            case BRUSH:
                // Drawing uses the brush colour set by the last swatch pick.
                photoEditor.setBrushDrawingMode(true);
                break;
            case TEXT:
                showAddTextDialog();
                break;
            case ERASER:
                photoEditor.brushEraser();
                break;
            case FILTER:
                showFilterMenu();
                break;
            case EMOJI:
                StickerEmojiDialog emojiDialog = new StickerEmojiDialog();
                // A picked emoji is added to the image through the editor.
                emojiDialog.setEmojiListener(emoji -> photoEditor.addEmoji(emoji));
                emojiDialog.show(getSupportFragmentManager(), emojiDialog.getTag());
                break;
        }
    }

    private void showAddTextDialog() {
        EditText editText = new EditText(this);
        new XDialog.Builder(this)
                .setTitle(R.string.editor_add_text)
                .setView(editText)
                .setPositiveButton(R.string.editor_done, (dialog, which) -> {
                    String text = editText.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        // Blank input adds nothing; the text takes the colour current when Done is
                        // pressed.
                        photoEditor.addText(text, currentColor);
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }

    private void showFilterMenu() {
        PhotoFilter[] filters = PhotoFilter.values();
        String[] names = new String[filters.length];
        for (int i = 0; i < filters.length; i++) {
            // Menu labels are the enum constant names, so a position maps straight back to
            // filters[position].
            names[i] = filters[i].name();
        }
        new XMenuDialog.Builder(this)
                .setTitle(R.string.label_filter)
                .setItems(names)
                .setSelection(filters.length, (dialog, itemView, position, text) -> photoEditor.setFilterEffect(filters[position]))
                .show();
    }

    /**
     * Saves to "name_edit_time.jpg" in the original's folder, scans it into the MediaStore, asks the lists to
     * refresh and returns RESULT_OK with the new path.
     */
    private void saveImage() {
        File original = new File(imagePath);
        String name = original.getName();
        // Only an extension after the first character is stripped: "IMG_1.png" becomes "IMG_1",
        // while ".hidden" stays whole.
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        // Example: IMG_1.png saved at 1700000000000 gives IMG_1_edit_1700000000000.jpg beside it;
        // the millisecond stamp keeps repeated saves apart, and the output is JPEG whatever the
        // source format.
        File saveFile = new File(original.getParentFile(), name + "_edit_" + System.currentTimeMillis() + ".jpg");
        SaveSettings saveSettings = new SaveSettings.Builder().setCompressFormat(Bitmap.CompressFormat.JPEG).build();
        photoEditor.saveAsFile(saveFile.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(String path) {
                // Scanning adds the new file to the MediaStore so the reload the RefreshEvent
                // triggers can find it.
                MediaFileUtils.scanMediaFile(path);
                EventBus.getDefault().post(new RefreshEvent(RefreshEvent.REFRESH));
                ToastUtils.showShort(getString(R.string.editor_saved, path));
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, path));
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                // The screen stays open so the user can try saving again.
                Logger.error(e.toString());
                ToastUtils.showShort(R.string.unknown_error);
            }
        });
    }
}
