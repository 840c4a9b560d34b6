// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper:2.8.0), which the registry does
// not serve: only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import gallery.photomanager.picturegalleryapp.imagegallery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The crop screen that {@link CropImage.ActivityBuilder#start} opens: the image in a {@link CropImageView}
 * over a bar with Cancel, Rotate and Crop. Crop saves the chosen part as a JPEG in the app's cache folder and
 * returns RESULT_OK with its file Uri; an image that cannot be read or saved returns
 * {@link CropImage#CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE}; Cancel and back return RESULT_CANCELED.
 */
public class CropImageActivity extends AppCompatActivity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cropImageView = new CropImageView(this);
        cropImageView.setBackgroundColor(0xFF000000);
        String guidelines = intent.getStringExtra(CropImage.EXTRA_GUIDELINES);
        if (guidelines != null) cropImageView.setGuidelines(CropImageView.Guidelines.valueOf(guidelines));
        if (intent.hasExtra(CropImage.EXTRA_PADDING)) {
            cropImageView.setInitialCropWindowPaddingRatio(intent.getFloatExtra(CropImage.EXTRA_PADDING, 0.1f));
        }
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.END);
        bar.addView(button(R.string.stub_crop_cancel, () -> finish()));
        bar.addView(button(R.string.stub_crop_rotate, () -> cropImageView.rotateImage(90)));
        bar.addView(button(R.string.stub_crop, this::crop));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setResult(Activity.RESULT_CANCELED);
        try {
            cropImageView.setImageUri(intent.getParcelableExtra(CropImage.EXTRA_SOURCE));
        } catch (IOException | RuntimeException e) {
            fail();
        }
    }

    private Button button(int text, Runnable action) {
        Button button = new Button(this, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    private void crop() {
        Bitmap cropped = cropImageView.getCroppedImage();
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (cropped == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 95, out)) throw new IOException("not saved");
        } catch (IOException e) {
            fail();
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }

    private void fail() {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent());
        finish();
    }
}
