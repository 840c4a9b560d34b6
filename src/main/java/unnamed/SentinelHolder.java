/*
 * Exposes one shared Object whose identity can serve as a marker.
 */
package unnamed;

public abstract class SentinelHolder {

  private static final Object SENTINEL = new Object();

  public static Object getSentinel() {
    return SENTINEL;
  }
}
