/*
 * Holds a three-part numeric version parsed from a dotted string, ordered by major, then minor,
 * then patch. parse returns null instead of throwing on bad input. The four comparison helpers and
 * compareTo all delegate to compareVersions, and equals and hashCode use the same three fields.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class Version implements Comparable {

    private final int major;
    private final int minor;
    private final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * Parts that are missing stay 0, so "2.5" yields 2.5.0. A non-numeric part makes parseInt
     * throw, and the catch turns that into null.
     */
    public static Version parse(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return null;
        }

        try {
            String[] split = versionName.split("\\.");
            // split drops trailing empty strings, so input made only of dots, such as "...", gives
            // length 0.
            if (split.length == 0) {
                return null;
            }

            int major = 0;
            int minor = 0;
            int patch = 0;

            for (int i = 0; i < split.length; ++i) {
                switch (i) {
                    case 0:
                        major = Integer.parseInt(split[0]);
                        break;
                    case 1:
                        minor = Integer.parseInt(split[1]);
                        break;
                    case 2:
                        patch = Integer.parseInt(split[2]);
                        break;
                    default:
                        // Extra components are folded into the patch number, two digits each.
                        patch = patch * 100 + Integer.parseInt(split[i]);
                }
            }

            return new Version(major, minor, patch);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public boolean isAtMost(Version other) {
        return compareVersions(other) <= 0;
    }

    public boolean isBefore(Version other) {
        return compareVersions(other) < 0;
    }

    public boolean isAtLeast(Version other) {
        return compareVersions(other) >= 0;
    }

    public boolean isAfter(Version other) {
        return compareVersions(other) > 0;
    }

    /**
     * A null argument throws NullPointerException because other's fields are read directly.
     */
    public int compareVersions(Version other) {
        int result = Integer.compare(major, other.major);
        if (result != 0) {
            return result;
        }

        result = Integer.compare(minor, other.minor);
        if (result != 0) {
            return result;
        }

        return Integer.compare(patch, other.patch);
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException when the argument is not a Version.
        return compareVersions((Version) o);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Version version = (Version) o;
        return major == version.major &&
                minor == version.minor &&
                patch == version.patch;
    }

    @Override
    public int hashCode() {
        return Objects.hash(major, minor, patch);
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
