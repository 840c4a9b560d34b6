/*
 * Adds an elapsed time in milliseconds and a count to Metrics.
 */
package unnamed;

public interface MetricsSource extends Metrics {
    long getElapsedMillis();
    int getCount();
}
