/*
 * Turns a decoded Bitmap resource into a byte-array resource by compressing it with a fixed format
 * and quality, for use as a Glide transcoder.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

public class BitmapCompressTranscoder implements ResourceTranscoder {

    private final Bitmap.CompressFormat compressFormat;

    private final int quality;

    public BitmapCompressTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    /**
     * Defaults to JPEG at quality 100, the top of the 0 to 100 range that Bitmap.compress accepts.
     */
    public BitmapCompressTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    @Override
    public Resource transcode(Resource value, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The cast assumes the resource holds a Bitmap; any other content throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) value.get();
        bitmap.compress(compressFormat, quality, byteArrayOutputStream);
        // The input resource is recycled only after compress has written everything to the stream,
        // so it must not be used afterwards.
        value.recycle();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }
}
