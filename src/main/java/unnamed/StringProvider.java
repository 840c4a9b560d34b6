/*
 * Declares a supplier of a String through a single no-argument get.
 */
package unnamed;

public interface StringProvider {
    String get();
}
