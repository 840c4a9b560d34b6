/*
 * Shares one uri through an ACTION_SEND intent that Builder assembles and send starts from the
 * stored activity. build fixes the intent from the type and attachment set up to that point. The
 * title and chooser flag are kept for send to decide how the intent is launched.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends one attachment to another app (ACTION_SEND), through the chooser when asked. Written from
 * SinglePhotoActivity's share fallbacks, its one caller.
 */
public final class Notifier {
    private final Activity activity;
    private final Intent intent;
    private final String title;
    private final boolean chooser;

    private Notifier(Activity activity, Intent intent, String title, boolean chooser) {
        this.activity = activity;
        this.intent = intent;
        this.title = title;
        this.chooser = chooser;
    }

    public void send() {
        // With chooser on, the intent is wrapped in a chooser titled title; otherwise the system
        // resolves it directly. An ActivityNotFoundException reaches the caller.
        activity.startActivity(chooser ? Intent.createChooser(intent, title) : intent);
    }

    public static final class Builder {
        private final Activity activity;
        private String type;
        private Uri attachment;
        private String title;
        /**
         * chooser starts false, so send launches the intent directly unless chooser(true) was
         * called.
         */
        private boolean chooser;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder attachment(Uri attachment) {
            this.attachment = attachment;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder chooser(boolean chooser) {
            this.chooser = chooser;
            return this;
        }

        /**
         * The intent is built here from the current fields, so calls to setters after build do not
         * change that Notifier. A type or attachment that was never set goes in as null.
         */
        public Notifier build() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(type);
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            // Gives the receiving app read access to the attachment uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return new Notifier(activity, intent, title, chooser);
        }
    }
}
