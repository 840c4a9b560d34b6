package unnamed;

public abstract class StringIds {
    public static int labelTextId = 2131952203;
    public static int privacyTextId = 2131951784;
    public static int closeTextId   = 2131951783;
    public static final int ALL_ALBUMS = R.string.all_albums;
}
