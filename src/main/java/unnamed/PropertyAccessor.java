/*
 * Abstract base for reading and writing a named float property on any object, with subclasses
 * supplying the access.
 */
package unnamed;

public abstract class PropertyAccessor {
	final String propertyName;

	public PropertyAccessor(String propertyName) {
		this.propertyName = propertyName;
	}

	public abstract float getFloatProperty(Object object);

	public abstract void setFloatProperty(Object object, float value);
}
