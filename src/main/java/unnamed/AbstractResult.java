/*
 * An empty abstract base class with only a public no-argument constructor and no state.
 */
package unnamed;

public abstract class AbstractResult {
    public AbstractResult() {
    }
}
