/*
 * Builds and shows the system share chooser for one content uri. The Builder collects mime type,
 * uri, title and the preview switch through chained setters, in any order. build() reads them once
 * into an ACTION_SEND intent and wraps it with Intent.createChooser, so setters called after
 * build() change nothing already built. The ShareDialog holds only the context and that chooser,
 * and show() starts it.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file: the system's share sheet (an ACTION_SEND chooser) for a content uri.
 */
public class ShareDialog {
    private final Context context;
    private final Intent chooser;

    private ShareDialog(Context context, Intent chooser) {
        this.context = context;
        this.chooser = chooser;
    }

    public void show() {
        context.startActivity(chooser);
    }

    public static class Builder {
        private final Context context;
        private String mimeType;
        private Uri uri;
        private String title;
        private boolean preview;

        public Builder(Context context) {
            this.context = context;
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

        /** With a preview the share sheet shows the file as a thumbnail (the uri goes in as ClipData too). */
        public Builder setPreview(boolean preview) {
            this.preview = preview;
            return this;
        }

        public ShareDialog build() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(mimeType);
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // The app that receives the share gets read access to the uri, so it can open a
            // content uri it otherwise could not read.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (preview) {
                send.setClipData(ClipData.newRawUri(title, uri));
            }
            return new ShareDialog(context, Intent.createChooser(send, title));
        }
    }
}
