package unnamed;

/** Posted when media files came back, e.g. restored from the recycle bin. */
public class MediaChangedEvent {
    public static final int RESTORED = 0;

    public final int type;

    public MediaChangedEvent(int type) {
        this.type = type;
    }
}
