/*
 * Throws ClassCastException for any non-null value; null passes without effect.
 */
package unnamed;

public abstract class CastGuard {
  public static void requireNull(Object value) {
    if (value != null) {
      throw new ClassCastException();
    }
  }
}
