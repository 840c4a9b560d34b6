/*
 * Parses a header line starting with "Format:" into the column positions of the start, end, style
 * and text fields, plus the total number of columns. Column names match case-insensitively after
 * trimming surrounding spaces.
 */
package unnamed;

import android.text.TextUtils;
import com.google.common.base.Ascii;
import com.google.common.base.Preconditions;

final class SubtitleFormat {
    public final int startIndex;
    public final int endIndex;
    public final int styleIndex;
    public final int textIndex;
    public final int fieldCount;

    // Returns null when the start, end or text column is missing.
    public static SubtitleFormat parse(String formatValue) {
        // Throws IllegalArgumentException without the prefix; substring(7) then drops exactly
        // those seven characters.
        Preconditions.checkArgument(formatValue.startsWith("Format:"));
        String[] parts = TextUtils.split(formatValue.substring(7), ",");
        int startIndex = -1;
        int endIndex = -1;
        int styleIndex = -1;
        int textIndex = -1;

        for(int i = 0; i < parts.length; ++i) {
            // A repeated name overwrites its earlier index; "Format: Start, End, Text" yields
            // start 0, end 1, text 2.
            String key = Ascii.toLowerCase(parts[i].trim());
            switch(key) {
                case "start":
                    startIndex = i;
                    break;
                case "end":
                    endIndex = i;
                    break;
                case "style":
                    styleIndex = i;
                    break;
                case "text":
                    textIndex = i;
                    break;
                default:
                    break;
            }
        }

        // Style may stay -1 because it is optional; the column count includes unrecognized names.
        return startIndex != -1 && endIndex != -1 && textIndex != -1 ? new SubtitleFormat(startIndex, endIndex, styleIndex, textIndex, parts.length) : null;
    }

    private SubtitleFormat(int startIndex, int endIndex, int styleIndex, int textIndex, int formatSize) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = formatSize;
    }
}
