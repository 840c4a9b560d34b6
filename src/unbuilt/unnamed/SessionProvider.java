/*
 * Lets callers obtain a Session without knowing how it is created.
 */
package unnamed;

public interface SessionProvider {

  Session getSession();
}
