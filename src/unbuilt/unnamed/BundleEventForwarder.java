/*
 * Forwards each event name and Bundle unchanged to the wrapped EventLogger, always with "clx" as
 * the first argument.
 */
package unnamed;

import android.os.Bundle;

public class BundleEventForwarder implements EventForwarder {
  private final EventLogger logger;

  public BundleEventForwarder(EventLogger logger) {
    this.logger = logger;
  }

  @Override
  public void forwardEvent(String name, Bundle params) {
    logger.logEvent("clx", name, params);
  }
}
