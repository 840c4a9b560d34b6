package unnamed;

/**
 * The styleable ids the app's own views read, named after the generated R.styleable fields.
 */
public abstract class StyleableIds {
    public static final int[] MaxHeightRecyclerView = R.styleable.MaxHeightRecyclerView;
    public static final int MaxHeightRecyclerView_maxHeight = R.styleable.MaxHeightRecyclerView_maxHeight;
}
