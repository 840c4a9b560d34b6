/*
 * Adds no members of its own; subclasses inherit everything from BaseComponent.
 */
package unnamed;

public abstract class BaseHandler extends BaseComponent {
}
