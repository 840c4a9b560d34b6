/*
 * Declares an abstract, empty subtype of BaseRequest that adds no members.
 */
package unnamed;

public abstract class AbstractRequestBase extends BaseRequest {}
