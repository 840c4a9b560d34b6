/*
 * Writes a string value into a SecureStore under its key, then records the current time beside it.
 * The constructor captures the store, key and value; persistWithTimestamp, overriding Task2, does
 * both puts on each call.
 */
package unnamed;

import java.util.Calendar;

public final class TimestampedPreferenceWriter extends Task2 {
    public final SecureStore editor;
    public final String key;
    public final String value;

    public TimestampedPreferenceWriter(SecureStore editor, String key, String value) {
        super();
        this.editor = editor;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void persistWithTimestamp() {
        SecureStore editor = this.editor;
        String key = this.key;
        editor.putValue(key, this.value);
        // Store the time of this write under a key derived from the value's key
        String timeStampKey = SignatureComposer.compose("", "", new StringBuilder().append(key));
        String appTag = AppConfig.appName;
        // The time is stored as epoch milliseconds in decimal text.
        editor.putValue(timeStampKey, Long.toString(Calendar.getInstance().getTimeInMillis()));
        this.editor.getClass();
    }
}
