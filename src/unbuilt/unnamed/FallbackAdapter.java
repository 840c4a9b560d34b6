/*
 * An empty final subclass that adds nothing to AdapterBase2.
 */
package unnamed;

public final class FallbackAdapter extends AdapterBase2 { }
