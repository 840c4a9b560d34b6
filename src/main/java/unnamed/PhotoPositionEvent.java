package unnamed;

/** The photo viewer closed on this position and path of an album. */
public class PhotoPositionEvent {
    public final int position;
    public final String path;

    public PhotoPositionEvent(int position, String path) {
        this.position = position;
        this.path = path;
    }
}
