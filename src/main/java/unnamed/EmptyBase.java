/*
 * Package-private abstract class with no members, state or behavior.
 */
package unnamed;

abstract class EmptyBase {
}
