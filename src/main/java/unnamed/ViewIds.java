package unnamed;

/** View ids under the names the code uses: one field per line, in alphabetical order (ignoring case). */
public final class ViewIds {
    public static final int allContainer = R.id.all_container;
    public static final int asc_text = R.id.asc_text;
    public static final int content = R.id.content;
    public static final int contentContainerId = R.id.content_container;
    public static final int desc_text = R.id.desc_text;
    public static final int MENU_TEXT = R.id.menu_text;
    public static final int messageId = R.id.message;
    public static final int negativeButtonId = R.id.negative_button;
    public static final int neutralButtonId = R.id.neutral_button;
    public static final int positiveButtonId = R.id.positive_button;
    public static final int recycler_view = R.id.recycler_view;
    public static final int rvList = R.id.rv_list;
    public static final int titleId = R.id.title;
    public static final int tvCancel = R.id.tv_cancel;
    public static final int tvMessage = R.id.tv_message;
    public static final int tvTitle = R.id.tv_title;
}
