/*
 * Declares a frame processor type with no members of its own, plus a nested factory that builds
 * one from a context, video format, effect list, timestamp, executor and debug-view settings, and
 * may throw VideoFrameProcessingException.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.VideoFrameProcessingException;

import java.util.List;
import java.util.concurrent.Executor;

public interface FrameProcessorFactory {

  /** Creates {@link FrameProcessorFactory} instances. */
  interface Factory {
    FrameProcessorFactory create(
            Context context,
            VideoFormat videoFormat,
            EffectList effectList,
            FrameTimestamp frameTimestamp,
            Executor frameProcessingExecutor,
            List debugViewsPaths,
            long debugViewsFramesRate)
        throws VideoFrameProcessingException;
  }

}
