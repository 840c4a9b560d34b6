/*
 * Republishes generated R.id view ids as constants under the names the screen code uses, so
 * lookups can refer to ViewIds fields; each value is the matching R.id value.
 */
package gallery.photomanager.picturegalleryapp.imagegallery;

/** View ids under the names the screens' code uses. */
public final class ViewIds {
    public static final int bottomNav = R.id.bottomNav;
    public static final int fab = R.id.fab;
    public static final int more_apps_recycler_view = R.id.more_apps_recycler_view;
    public static final int recyclerView = R.id.recyclerView;
    public static final int searchView = R.id.searchView;
    public static final int searchViewPhotos = R.id.searchViewPhotos;
    public static final int searchViewVideo = R.id.searchViewVideo;
    public static final int toolbar = R.id.toolbar;
    public static final int viewPager = R.id.viewPager;
}
