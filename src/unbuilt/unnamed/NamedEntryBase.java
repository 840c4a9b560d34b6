/*
 * Abstract subtype of BaseEntry that adds no members.
 */
package unnamed;

public abstract class NamedEntryBase extends BaseEntry {
}
