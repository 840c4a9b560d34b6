package unnamed;

/**
 * Posted when album lists must be reloaded; {@code type} says what changed. The album tabs, the
 * Photos tab and an open album screen reload on every type.
 */
public class RefreshEvent {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_FAVORITE = 3;
    public static final int TYPE_NORMAL = 4;
    public static final int TYPE_MOVE = 5;
    public static final int TYPE_COPY = 6;
    public static final int TYPE_RENAME = 7;
    public static final int EXCLUDED_FOLDER_SHOWN = 8;

    // Shared on purpose: deletes (ALL, FOLDER_CHANGED), sort changes, excluding, pinning and
    // locking folders all post one of these names for a change of the whole list.
    public static final int TYPE_DELETE = TYPE_ALL;
    public static final int ALL = TYPE_ALL;
    public static final int REFRESH_ALL = TYPE_ALL;
    public static final int CHANGED = TYPE_ALL;
    public static final int RELOAD = TYPE_ALL;
    public static final int REFRESH = TYPE_ALL;
    public static final int TYPE_REFRESH = TYPE_ALL;
    public static final int WITH_VIDEO = TYPE_ALL;
    public static final int FOLDERS_CHANGED = TYPE_ALL;
    public static final int FOLDER_CHANGED = TYPE_ALL;
    public static final int FOLDER_EXCLUDED = TYPE_ALL;
    public static final int FOLDER_LIST = TYPE_ALL;
    public static final int ALBUMS = TYPE_ALL;
    public static final int ALBUMS_CHANGED = TYPE_ALL;
    public static final int PIN_FOLDER = TYPE_ALL;
    public static final int LOCK_CHANGED = TYPE_ALL;
    public static final int SORT_CHANGED = TYPE_ALL;
    public static final int SORT_TYPE = TYPE_ALL;
    public static final int VIDEO_LOADED = TYPE_ALL;

    // Shared on purpose: the same refresh under the names of twin callers.
    public static final int WITHOUT_VIDEO = TYPE_PHOTO;
    public static final int COVER_PHOTO = TYPE_PHOTO;
    public static final int COVER_VIDEO = TYPE_VIDEO;
    public static final int REFRESH_FAVORITE = TYPE_FAVORITE;
    public static final int FAVORITE_CHANGED = TYPE_FAVORITE;
    public static final int FOLDERS = TYPE_RENAME;
    public static final int EXCLUDED_FOLDER = EXCLUDED_FOLDER_SHOWN;

    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
