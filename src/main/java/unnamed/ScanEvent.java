package unnamed;

/** Posted when a media scan of the storage has completed. */
public class ScanEvent {
    public static final int SCAN_COMPLETED = 0;

    public final int type;

    public ScanEvent(int type) {
        this.type = type;
    }
}
