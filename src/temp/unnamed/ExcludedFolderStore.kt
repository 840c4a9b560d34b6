// TEMP placeholder on the integration branch only (album tabs area): removed when the real class compiles.
package unnamed

object ExcludedFolderStore {
    fun getPinnedFolderPaths(): HashSet<String> = HashSet()
}
