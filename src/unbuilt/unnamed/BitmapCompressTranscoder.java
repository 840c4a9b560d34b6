package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressTranscoder implements ResourceConverter {

    private final Bitmap.CompressFormat compressFormat;

    private final int quality;

    public BitmapCompressTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    public BitmapCompressTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    @Override
    public DecodeResult compress2(DecodeResult value, DecodeOptions options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) value.get();
        bitmap.compress(compressFormat, quality, byteArrayOutputStream);
        value.recycle();
        return new ByteArrayResult(byteArrayOutputStream.toByteArray());
    }
}
