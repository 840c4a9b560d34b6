package unnamed;

/** The photo viewer closed on this position and path of the all-photos list. */
public class ScrollToPathEvent {
    public final int position;
    public final String path;

    public ScrollToPathEvent(int position, String path) {
        this.position = position;
        this.path = path;
    }
}
