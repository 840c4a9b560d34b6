/*
 * Lets Glide read a ByteBuffer again from its start. The Factory wraps each buffer it is given,
 * and rewindAndGet resets that same buffer's position to zero before returning it, so each later
 * reader starts from the first byte.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder
  implements DataRewinder
{
  private final ByteBuffer buffer;
  
  public static class Factory
    implements DataRewinder.Factory
  {
    public DataRewinder build(ByteBuffer paramByteBuffer)
    {
      return new ByteBufferRewinder(paramByteBuffer);
    }

    @Override
    public DataRewinder build(Object paramObject)
    {
      // The cast relies on the factory being given only ByteBuffer data, matching getDataClass;
      // any other type throws ClassCastException.
      return build((ByteBuffer) paramObject);
    }
    
    @Override
    public Class getDataClass()
    {
      return ByteBuffer.class;
    }
  }
  
  public ByteBufferRewinder(ByteBuffer paramByteBuffer)
  {
    buffer = paramByteBuffer;
  }
  
  /**
   * Does nothing, so the buffer is never released here.
   */
  @Override
  public void cleanup() {}
  
  /**
   * Only the position moves back to zero; the limit is left as it was, so reads still stop at the
   * current limit.
   */
  @Override
  public ByteBuffer rewindAndGet()
  {
    ((Buffer) buffer).position(0);
    return buffer;
  }
}
