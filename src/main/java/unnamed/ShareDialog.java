package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file through the system's share sheet: a send intent with the file's uri, shown with a preview of the
 * file in the sheet when asked.
 */
public class ShareDialog {
    private final Activity activity;
    private final Intent intent;
    private final String title;

    private ShareDialog(Activity activity, Intent intent, String title) {
        this.activity = activity;
        this.intent = intent;
        this.title = title;
    }

    public void show() {
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static class Builder {
        private final Activity activity;
        private String mimeType, title;
        private Uri uri;
        private boolean preview;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPreview(boolean preview) {
            this.preview = preview;
            return this;
        }

        public ShareDialog build() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (preview) intent.setClipData(ClipData.newRawUri(title, uri));
            return new ShareDialog(activity, intent, title);
        }
    }
}
