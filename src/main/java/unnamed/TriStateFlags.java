package unnamed;

public abstract class TriStateFlags {

    /** Returns the next of the three states, cyclically, that the flags allow; else the given state. */
    public static int nextAllowedState(int state, int flags) {
        for (int offset = 1; offset <= 2; offset++) {
            int candidate = (state + offset) % 3;
            if (isStateAllowed(candidate, flags)) {
                return candidate;
            }
        }
        return state;
    }

    public static boolean isStateAllowed(int state, int flags) {
        switch (state) {
            case 0:
                return true;
            case 1:
                return (flags & 1) != 0;
            case 2:
                return (flags & 2) != 0;
            default:
                return false;
        }
    }
}
