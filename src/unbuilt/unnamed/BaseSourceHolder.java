/*
 * Abstract base that keeps a SourceHandle fixed at construction.
 */
package unnamed;

public abstract class BaseSourceHolder {
    private final SourceHandle source;

    public BaseSourceHolder(SourceHandle source) {
        super();
        this.source = source;
    }
}
