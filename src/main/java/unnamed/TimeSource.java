/*
 * Abstracts reading the current time as one long value.
 */
package unnamed;

public interface TimeSource {
    long now();
}
