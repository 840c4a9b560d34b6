/*
 * Names a class by simple and qualified name and tests instances; hashCode is redeclared here.
 */
package unnamed;

public interface ClassReference extends ClassMarker, ClassContainer, ElementMarker {
    String getSimpleName();
    String getQualifiedName();
    boolean isInstance(Object value);
    @Override
    int hashCode();
}
