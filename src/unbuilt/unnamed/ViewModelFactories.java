/*
 * Creates a view model with whichever create overload the given factory implements.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public abstract class ViewModelFactories {
    public static final ViewModelBase create(
            ViewModelProvider.Factory factory,
            ClassReference modelClass,
            ModelCreationExtras extras
    ) {
        // AbstractMethodError is thrown when the factory class does not implement the called
        // interface method, so each catch falls back to an older overload: first a Java Class with
        // extras, then a Java Class alone.
        try {
            return factory.create(modelClass, extras);
        } catch (AbstractMethodError e) {
            try {
                return factory.create(ClassMappings.toJavaClass(modelClass), extras);
            } catch (AbstractMethodError e2) {
                return factory.create(ClassMappings.toJavaClass(modelClass));
            }
        }
    }
}
