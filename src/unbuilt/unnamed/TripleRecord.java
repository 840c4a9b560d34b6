/*
 * Holds three strings and a count; toString appends them in field order with StringFog.decrypt
 * separators between them and passes the builder to SignatureComposer.compose.
 */
package unnamed;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class TripleRecord {
    public final String first;
    public final String second;
    public final String third;
    public final int count;

    public TripleRecord(String first, String second, String third, int count) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.count = count;
    }

    @Override
    public final String toString() {
        // The count is appended last, after the third separator.
        return SignatureComposer.compose("", "", new StringBuilder().append(first).append(StringFog.decrypt("", "")).append(second).append(StringFog.decrypt("", "")).append(third).append(StringFog.decrypt("", "")).append(count));
    }
}
