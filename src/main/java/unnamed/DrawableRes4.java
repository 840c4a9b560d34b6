package unnamed;

/** Menu icon ids: the light icon for the dark theme and the dark icon for the light theme. */
public final class DrawableRes4 {
    public static final int menuDarkIcon = R.mipmap.ic_action_more;
    public static final int menuLightIcon = R.mipmap.ic_action_more_dark;
}
