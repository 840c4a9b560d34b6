/*
 * Holds one shared instance and builds a new KotlinVersion 2.1.21 on each createVersion call.
 */
package unnamed;

import kotlin.KotlinVersion;

final class VersionProvider {

    public static final VersionProvider instance = new VersionProvider();

    private VersionProvider() {
    }

    public static final KotlinVersion createVersion() {
        return new KotlinVersion(2, 1, 21);
    }
}
