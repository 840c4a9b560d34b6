/*
 * Factory for MediaSourceList instances, built either from two caller-supplied lists or from two
 * calls to Lists.defaultList().
 */
package unnamed;

import java.util.List;

public final class MediaSourceListFactory implements MediaSourceFactory {
   @Override
   public io.bidmachine.media3.exoplayer.source.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyv createDefault() {
      return new MediaSourceList(Lists.defaultList(), Lists.defaultList());
   }

   @Override
   public io.bidmachine.media3.exoplayer.source.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyv create(List mediaSources, List listeners) {
      // Both lists are passed through as given.
      return new MediaSourceList(mediaSources, listeners);
   }
}
