package unnamed;

/** The main view mode changed: 1 list, 2 grid. */
public class ViewModeEvent {
    public final int viewMode;

    public ViewModeEvent(int viewMode) {
        this.viewMode = viewMode;
    }
}
