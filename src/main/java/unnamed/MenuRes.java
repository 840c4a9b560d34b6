package unnamed;

/** Menu ids under the names SinglePhotoActivity uses. */
public final class MenuRes {
    public static final int singlePhoto = R.menu.menu_single_photo;
}
