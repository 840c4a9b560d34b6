/*
 * Holds two int constants; the value of colorResSecondary is one below that of colorResPrimary.
 */
package com.theartofdev.edmodo.cropper;

public final class LayoutIds {

    public static final int colorResPrimary = 2131558493;

    public static final int colorResSecondary = 2131558492;
}
