// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper:2.8.0), which the registry does
// not serve: only the members this app calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Starts {@link CropImageActivity} on an image for a result: {@code activity(uri)...start(activity)}. The
 * result comes to onActivityResult with request code {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}: RESULT_OK and
 * the cropped JPEG's file Uri (read it with {@link #getActivityResult}), RESULT_CANCELED, or
 * {@link #CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE}.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE", EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT",
            EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES",
            EXTRA_MAX_ZOOM = "CROP_IMAGE_EXTRA_MAX_ZOOM", EXTRA_PADDING = "CROP_IMAGE_EXTRA_PADDING";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result carried by the data Intent of onActivityResult, or null without one. */
    @Nullable
    public static ActivityResult getActivityResult(@Nullable Intent data) {
        if (data == null) return null;
        return new ActivityResult(data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        private final Intent options = new Intent();

        private ActivityBuilder(Uri source) {
            options.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.putExtra(EXTRA_GUIDELINES, guidelines.name());
            return this;
        }

        /** The largest zoom of the image while cropping; kept, but this crop screen does not zoom. */
        public ActivityBuilder setMaxZoom(int maxZoom) {
            options.putExtra(EXTRA_MAX_ZOOM, maxZoom);
            return this;
        }

        /** The margin between the image's edges and the first crop window, as a fraction of the image's size. */
        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            options.putExtra(EXTRA_PADDING, ratio);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).putExtras(options);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** The file Uri of the cropped JPEG; null when the crop failed. */
        public Uri getUri() {
            return uri;
        }
    }
}
