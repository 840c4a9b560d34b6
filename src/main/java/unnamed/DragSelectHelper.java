package unnamed;

import java.util.HashSet;

/**
 * Turns the range changes reported by {@link DragSelectTouchHelper} into selection calls on its
 * callback. Written from RecyclerBinActivity, its one caller; Simple mode selects every item the
 * drag passes over and unselects the ones it leaves again.
 */
public class DragSelectHelper {

    public enum Mode {
        Simple
    }

    public interface Callback {
        void onSelectChange(int start, int end, boolean isSelected, boolean calledFromOnStart);

        boolean isSelected(int index);

        HashSet<Integer> getSelectedItems();
    }

    private final Callback callback;
    private Mode mode = Mode.Simple;

    public DragSelectHelper(Callback callback) {
        this.callback = callback;
    }

    public DragSelectHelper setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    /** The drag starts on this item, which gets selected. */
    void onSelectionStarted(int start) {
        callback.onSelectChange(start, start, true, true);
    }

    /** Items start..end (both included) entered (true) or left (false) the dragged range. */
    void onSelectionChanged(int start, int end, boolean isSelected) {
        callback.onSelectChange(start, end, isSelected, false);
    }
}
