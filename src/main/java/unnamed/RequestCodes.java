package unnamed;

/** The request codes of the screens' startActivityForResult calls, one field each (never 0 or 1, nor 203/204). */
public final class RequestCodes {
    public static final int REQUEST_CAMERA = 1100;
}
