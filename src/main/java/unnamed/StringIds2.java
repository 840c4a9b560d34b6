package unnamed;

public final class StringIds2 {
    public static final int favorites = R.string.favorites;
}
