/*
 * Declares a factory that builds a frame processor from a context, input format, callback,
 * options, listener executor, settings, effect list and initial timestamp offset.
 */
package unnamed;

import android.content.Context;

import io.bidmachine.media3.common.VideoFrameProcessingException;

import java.util.List;
import java.util.concurrent.Executor;

public interface FrameProcessor {

  /** A factory for creating {@link FrameProcessor} instances. */
  interface Factory {

    /**
     * Creation may fail with VideoFrameProcessingException.
     */
    FrameProcessor create(
        Context context,
        FormatInfo inputFormat,
        ProcessorCallback callback,
        ProcessorOptions processorOptions,
        Executor videoFrameProcessorListenerExecutor,
        ProcessorSettings settings,
        List videoEffects,
        long initialTimestampOffsetUs)
        throws VideoFrameProcessingException;

    boolean isSupported();
  }
}
