/*
 * Holds a count together with a copied int list, using an empty list when the array is null.
 */
package unnamed;

public final class IntListHolder implements Parcelable2 {

    public final int count;
    public final IntList values;

    public IntListHolder(int count, int[] ids) {
        this.count = count;
        this.values = (ids != null) ? IntList.copyOf(ids)
                : IntList.of();
    }
}
