/*
 * Writes a ByteBuffer to a file as an encoder, reporting success as a boolean instead of throwing.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileWriter implements Encoder {

  /**
   * Returns false when the write throws IOException, so callers only ever see the boolean result.
   */
  public boolean writeBuffer(ByteBuffer data, File file, Options options) {
    try {
      ByteBufferUtil.toFile(data, file);
    } catch (IOException e) {
      return false;
    }
    return true;
  }

  @Override
  public boolean encode(Object data, File file, Options options) {
    return writeBuffer((ByteBuffer) data, file, options);
  }
}
