package unnamed;

/** String ids under the names the app's code uses. */
public final class StringRes {
    public static final int SLIDESHOW_INTERVAL = R.string.slideshow_interval_value;
}
