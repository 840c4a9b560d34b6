/*
 * Holds three int constants whose values fall as the numbers in their names rise.
 */
package com.theartofdev.edmodo.cropper;

public final class DrawableIds {
    public static final int layoutResA01 = 2131231044;

    public static final int layoutResA02 = 2131230962;

    public static final int layoutResA03 = 2131230961;
}
