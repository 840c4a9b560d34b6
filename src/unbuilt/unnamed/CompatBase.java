/*
 * Abstract, package-private subclass of CompatBaseParent that adds no members of its own.
 */
package unnamed;

abstract class CompatBase extends CompatBaseParent
{
}
