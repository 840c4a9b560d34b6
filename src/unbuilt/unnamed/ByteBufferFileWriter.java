package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileWriter implements FileSink {

  /**
   * An IOException is reported as false instead of thrown; other exceptions still propagate.
   */
  public boolean writeBuffer(ByteBuffer data, File file, DecodeOptions options) {
    try {
      ByteBufferIO.writeBuffer(data, file);
    } catch (IOException e) {
      return false;
    }
    return true;
  }

  @Override
  public boolean write(Object data, File file, DecodeOptions options) {
    return writeBuffer((ByteBuffer) data, file, options);
  }
}
