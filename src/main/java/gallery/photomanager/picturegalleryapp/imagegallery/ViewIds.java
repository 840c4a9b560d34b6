package gallery.photomanager.picturegalleryapp.imagegallery;

/** View ids under the names the app's screens use. */
public final class ViewIds {
    public static final int fab = R.id.fab;
    public static final int more_apps_recycler_view = R.id.more_apps_recycler_view;
    public static final int recyclerView = R.id.recyclerView;
}
