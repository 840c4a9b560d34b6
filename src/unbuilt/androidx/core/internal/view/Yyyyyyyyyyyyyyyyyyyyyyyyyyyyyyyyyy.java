/*
 * Static default bodies for two SupportMenuItem setters: each forwards its text to the matching _2
 * setter on the same item and returns whatever MenuItem that setter returns.
 */
package androidx.core.internal.view;

import android.view.MenuItem;

public final class Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy {
    public static MenuItem $default$setContentDescription(SupportMenuItem menuItem, CharSequence contentDescription) {
        return menuItem.setContentDescription_2(contentDescription);
    }

    public static MenuItem $default$setTooltipText(SupportMenuItem menuItem, CharSequence tooltipText) {
        return menuItem.setTooltipText_2(tooltipText);
    }
}
