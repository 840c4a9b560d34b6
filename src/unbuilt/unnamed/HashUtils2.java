/*
 * Holds static helpers that hash a URL to a short base-36 string and forward file-readability and
 * availability checks to other utilities.
 */
package unnamed;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.Charset;

public final class HashUtils2 {
    public static final HashUtils2 INSTANCE = new HashUtils2();

    private HashUtils2() {
    }

    public static final String hashUrl(String url) {
        // Uses a fixed charset so the same URL always gives the same bytes and hash.
        Charset charset = TextCharsets.CHARSET;
        byte[] bytes = url.getBytes(charset);
        byte[] digest = AppUtils.md5(bytes);
        if (digest == null) {
            return null;
        }
        // The digest is read as a signed two's-complement number and then made positive with abs,
        // so the base-36 text uses only 0-9 and a-z, with no minus sign.
        BigInteger value = new BigInteger(digest);
        return value.abs().toString(36);
    }

    public static final boolean isReadableFile(File file) {
        return FileChecks.isReadable(file);
    }

    public static final boolean isAvailable() {
        return Base64Decoder.isAvailable();
    }
}
