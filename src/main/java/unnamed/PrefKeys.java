package unnamed;

/** Preference keys of the launch, rate and promotion bookkeeping. */
public class PrefKeys {
    public static final String FIRST_LAUNCH_TIME = "first_launch_time";
    public static final String INITIAL_SCREEN = "initial_screen";
    public static final String LAST_SCREEN = "last_screen";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String LAST_RATE_TIME = "last_rate_time";
    public static final String RATE_LATER_COUNT = "rate_later_count";
    public static final String PROMOTION_ID = "promotion_id";
    public static final String PROMOTION_SHOWN = "promotion_shown";
    public static final String PROMOTION_NEVER_SHOW = "promotion_never_show";
    public static final String KEY_USED_TIMES = "used_times";
    public static final String RATE_DONE = "rate_done";

    // Shared on purpose: the viewers count uses under both names, and the "rated" flag written
    // when the store opens is the one the rate prompts and use counters read.
    public static final String usedTimes = KEY_USED_TIMES;
    public static final String RATE_APP_CLICKED = RATE_DONE;
    public static final String KEY_RATE_APP_DONE = RATE_DONE;
    public static final String rateDone = RATE_DONE;
}
