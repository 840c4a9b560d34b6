/*
 * Abstract factory provider; createBuilder returns a fresh ComponentImpl.Builder, which accepts a
 * factory through build and yields a provider through toProvider.
 */
package unnamed;

public abstract class ComponentProvider {

    public abstract ComponentFactory createFactory();

    public static ComponentBuilder createBuilder() {
        return new ComponentImpl.Builder();
    }

    public static abstract class ComponentBuilder {

        public abstract ComponentBuilder build(ComponentFactory componentFactory);
        
        public abstract ComponentProvider toProvider();

    }

}
