/*
 * Joins Listener and Channel into one type and adds no members.
 */
package unnamed;

public interface ListenerChannel extends Listener, Channel {
}
