package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The pinned folder paths, filled from the database before the album lists are sorted. */
public final class ExcludedFolderStore {
    private static final Set<String> pinnedFolderPaths = new HashSet<>();

    public static Set<String> getPinnedFolderPaths() {
        return pinnedFolderPaths;
    }
}
