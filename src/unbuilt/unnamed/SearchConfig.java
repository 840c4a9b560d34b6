/*
 * Immutable settings holder: the constructor rejects a null stop condition or algorithm list,
 * stores all seven values, and each getter returns its value unchanged. The algorithm list is kept
 * by reference, so later changes by its owner show through getAlgorithms.
 */
package unnamed;

import java.util.List;

public final class SearchConfig {

  private final long timeoutMillis;
  private final double ratio;
  private final boolean cacheEnabled;
  private final boolean loggingEnabled;
  private final StopCondition stopCondition;
  private final double threshold;
  private final List algorithms;

  public SearchConfig(long timeoutMillis, double ratio, boolean cacheEnabled,
      boolean loggingEnabled, StopCondition stopCondition, double threshold,
      List algorithms) {

    // Both null checks run before any assignment, so a failing call stores nothing; the label
    // passed for the stop condition is stopAfter.
    Preconditions3.checkNotNullParameter(stopCondition, "stopAfter");
    Preconditions3.checkNotNullParameter(algorithms, "algorithms");
    // No range checks apply to the timeout, ratio or threshold, so negative or NaN values are
    // stored as given.
    this.timeoutMillis = timeoutMillis;
    this.ratio = ratio;
    this.cacheEnabled = cacheEnabled;
    this.loggingEnabled = loggingEnabled;
    this.stopCondition = stopCondition;
    this.threshold = threshold;
    this.algorithms = algorithms;
  }

  public final boolean isCacheEnabled() {
    return this.cacheEnabled;
  }

  public final boolean isLoggingEnabled() {
    return this.loggingEnabled;
  }

  public final double getThreshold() {
    return this.threshold;
  }

  public final long getTimeoutMillis() {
    return this.timeoutMillis;
  }

  public final StopCondition getStopCondition() {
    return this.stopCondition;
  }

  public final double getRatio() {
    return this.ratio;
  }

  public final List getAlgorithms() {
    return this.algorithms;
  }
}
