package unnamed;

/** String-array ids under the names RecyclerBinActivity uses. */
public final class StringArrays {
    public static final int sort_types = R.array.bin_sort_types;
}
