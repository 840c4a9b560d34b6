/*
 * Immutable pair of an integer index and a text label, whose constructor takes the label first.
 */
package unnamed;

public final class IndexedLabel {
    public final int index;
    public final String label;

    public IndexedLabel(String str, int i) {
        this.index = i;
        this.label = str;
    }
}
