/*
 * Holds immutable usage figures for one app version: a session count, first and last session
 * times, and the durations of the current and last sessions. The version is required and checked
 * on construction and in copy. copy builds a new instance from the given values, and copy$default
 * lets a caller replace only some fields by marking which ones to take from the source. equals and
 * hashCode both work over all six fields.
 */
package unnamed;

public final class VersionMilestone {

    private final AppVersion version;
    /**
     * Number of sessions counted for this version; it is stored as given, with no range check.
     */
    private final int sessionCount;
    private final long firstSessionTime;
    private final long lastSessionTime;
    private final long currentSessionDuration;
    private final long lastSessionDuration;

    public VersionMilestone(AppVersion version,
                            int sessionCount,
                            long firstSessionTime,
                            long lastSessionTime,
                            long currentSessionDuration,
                            long lastSessionDuration) {
        Preconditions3.requireNotNull(version, "version");
        this.version = version;
        this.sessionCount = sessionCount;
        this.firstSessionTime = firstSessionTime;
        this.lastSessionTime = lastSessionTime;
        this.currentSessionDuration = currentSessionDuration;
        this.lastSessionDuration = lastSessionDuration;
    }

    public final AppVersion getVersion() {
        return this.version;
    }

    public final int getSessionCount() {
        return this.sessionCount;
    }

    public final long getFirstSessionTime() {
        return this.firstSessionTime;
    }

    public final long getLastSessionTime() {
        return this.lastSessionTime;
    }

    public final long getCurrentSessionDuration() {
        return this.currentSessionDuration;
    }

    public final long getLastSessionDuration() {
        return this.lastSessionDuration;
    }

    /**
     * Returns a fresh instance rather than changing this one; every argument is used as given,
     * including version, which must not be null.
     */
    public final VersionMilestone copy(AppVersion version,
                                       int sessionCount,
                                       long firstSessionTime,
                                       long lastSessionTime,
                                       long currentSessionDuration,
                                       long lastSessionDuration) {
        Preconditions3.requireNotNull(version, "version");
        return new VersionMilestone(version, sessionCount, firstSessionTime, lastSessionTime, currentSessionDuration, lastSessionDuration);
    }

    /**
     * Each set bit in mask takes that field from source instead of the argument, in declaration
     * order from bit 1 for version to bit 32 for lastSessionDuration; for example, mask 61 (all
     * bits but 2) keeps everything from source except sessionCount, which comes from the argument.
     */
    public static VersionMilestone copy$default(VersionMilestone source,
                                                AppVersion version,
                                                int sessionCount,
                                                long firstSessionTime,
                                                long lastSessionTime,
                                                long currentSessionDuration,
                                                long lastSessionDuration,
                                                int mask,
                                                Object marker) {
        if ((mask & 1) != 0) {
            version = source.version;
        }

        if ((mask & 2) != 0) {
            sessionCount = source.sessionCount;
        }

        if ((mask & 4) != 0) {
            firstSessionTime = source.firstSessionTime;
        }

        if ((mask & 8) != 0) {
            lastSessionTime = source.lastSessionTime;
        }

        if ((mask & 16) != 0) {
            currentSessionDuration = source.currentSessionDuration;
        }

        if ((mask & 32) != 0) {
            lastSessionDuration = source.lastSessionDuration;
        }

        // Goes through copy, so the version check also applies to the merged value.
        return source.copy(version, sessionCount, firstSessionTime, lastSessionTime, currentSessionDuration, lastSessionDuration);
    }

    public String toString() {
        return "VersionMilestone(version=" + this.version + ", sessionCount=" + this.sessionCount + ", firstSessionTime=" + this.firstSessionTime + ", lastSessionTime=" + this.lastSessionTime + ", currentSessionDuration=" + this.currentSessionDuration + ", lastSessionDuration=" + this.lastSessionDuration + ")";
    }


    public int hashCode() {
        // Folds the fields in declaration order with the multiplier 31, covering the same six
        // fields that equals compares.
        int result = this.version.hashCode();
        result = result * 31 + Integer.hashCode(this.sessionCount);
        result = result * 31 + Long.hashCode(this.firstSessionTime);
        result = result * 31 + Long.hashCode(this.lastSessionTime);
        result = result * 31 + Long.hashCode(this.currentSessionDuration);
        result = result * 31 + Long.hashCode(this.lastSessionDuration);
        return result;
    }


    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VersionMilestone)) {
            return false;
        } else {
            VersionMilestone that = (VersionMilestone) other;
            // Compares version through Preconditions3.areEqual and the five numeric fields with
            // !=, stopping at the first difference.
            if (!Preconditions3.areEqual(this.version, that.version)) {
                return false;
            } else if (this.sessionCount != that.sessionCount) {
                return false;
            } else if (this.firstSessionTime != that.firstSessionTime) {
                return false;
            } else if (this.lastSessionTime != that.lastSessionTime) {
                return false;
            } else if (this.currentSessionDuration != that.currentSessionDuration) {
                return false;
            } else {
                return this.lastSessionDuration == that.lastSessionDuration;
            }
        }
    }
}
