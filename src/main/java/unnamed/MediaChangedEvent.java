package unnamed;

/** Posted when media files came back, e.g. restored from the recycle bin; the album lists reload as on any refresh. */
public class MediaChangedEvent extends RefreshEvent {
    public static final int RESTORED = TYPE_ALL;

    public MediaChangedEvent(int type) {
        super(type);
    }
}
