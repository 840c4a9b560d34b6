/*
 * Reads three user-chosen colors from shared preferences, and each one falls back to a color
 * resource when no value is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemeColors {
  private final Context context;
  private final SharedPreferences prefs;

  public ThemeColors(Context context) {
    this.context = context;
    prefs = PreferencesProvider.getPreferences(context);
  }

  public final int getTextColor() {
    // The fallback color is looked up from resources on every call, even when a stored value
    // exists.
    return prefs.getInt("text_color", context
        .getResources().getColor(android.R.color.white));
  }

  public final int getPrimaryColor() {
    // Read under the key primary_color_2; it uses the same default resource as the background
    // color.
    return prefs.getInt("primary_color_2", context
        .getResources().getColor(ColorRes.DEFAULT_COLOR));
  }

  public final int getBackgroundColor() {
    return prefs.getInt("background_color", context
        .getResources().getColor(ColorRes.DEFAULT_COLOR));
  }

  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {}

    /**
     * Each call builds a new instance that reads the preferences for the given context.
     */
    public final ThemeColors create(Context context) {
      return new ThemeColors(context);
    }

    public /* synthetic */ Companion(ConstructorMarker marker) {
      this();
    }
  }
}
