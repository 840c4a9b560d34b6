/*
 * Picks, once at class initialization, the dispatcher that getMainDispatcher returns.
 */
package unnamed;

public abstract class MainDispatcherLoader {

    /**
     * This must be declared before mainDispatcher. Static fields initialize in order, and
     * otherwise createMainDispatcher would read false and always fall back.
     */
    private static final boolean mainDelayEnabled =
            SystemProps.getBoolean("kotlinx.coroutines.main.delay", false);
    private static final DelayDispatcher mainDispatcher = createMainDispatcher();

    /**
     * Returns the factory's dispatcher only when the property is on, it passes validation and it
     * is a DelayDispatcher. In every other case it returns DefaultDispatcher.INSTANCE.
     */
    private static final DelayDispatcher createMainDispatcher() {
        if (!mainDelayEnabled) {
            return DefaultDispatcher.INSTANCE;
        }
        DispatcherDelegate it1$iv = MainDispatcherFactory.createDispatcher();

        return DispatcherValidator.isValid(it1$iv) && (it1$iv instanceof DelayDispatcher)
                        ? (DelayDispatcher) it1$iv
                        : DefaultDispatcher.INSTANCE;
    }

    public static final DelayDispatcher getMainDispatcher() {
        return mainDispatcher;
    }
}
