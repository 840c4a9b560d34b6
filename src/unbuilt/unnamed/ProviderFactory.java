/*
 * Each get call asks the provider for a value, casts it to Dependency and wraps it in a new
 * DependencyWrapper.
 */
package unnamed;

public final class ProviderFactory implements InstanceFactory {
    private final DependencyProvider source;
    public ProviderFactory(DependencyProvider source) { this.source = source; }

    public static DependencyWrapper wrap(Dependency delegate) { return new DependencyWrapper(delegate); }

    public static ProviderFactory of(DependencyProvider source) { return new ProviderFactory(source); }

    @Override
    public DependencyWrapper get() { return wrap((Dependency) source.get()); }
}
