package unnamed;

/**
 * Cycles through three states (0, 1 and 2), skipping states that are not available.
 * State 0 is always available; states 1 and 2 are available when their bit is set in the flags.
 */
public abstract class TriStateCycle {
    /**
     * Returns true if the candidate state is applicable with the given flags.
     * @param candidate Candidate state.
     * @param available Flags; bit 0b01 enables state 1, bit 0b10 enables state 2.
     * @return true if candidate state is applicable with given flags, false otherwise.
     */
    public static boolean isCandidate(int candidate, int available) {
        switch (candidate) {
            case 0b00: // always applicable
                return true;
            case 0b01:
                return (0b01 & available) != 0;
            case 0b10:
                return (0b10 & available) != 0;
        } // switch
        return false;
    }

    /**
     * Given the current state, returns the next applicable state in
     * the cycle; if there are no other valid options, the current
     * state is returned.
     * @param state Current state.
     * @param flags Availability flags.
     * @return Next applicable state.
     */
    public static int nextCandidate(int state, int flags) {
        // Tries state+1, then state+2 (mod 3), so state 0 is always reachable. For example, state
        // 2 with flags 0b01 gives 0. Any result outside 0..2 is rejected by isCandidate.
        for (int i = 1; i <= 2; i += 1) {
            int candidate = (state + i) % 3;
            if (isCandidate(candidate, flags)) {
                return candidate;
            } // if
        } // for
        // Only when neither other state is available.
        return state;
    }
}
