/*
 * Holds intResId, one int compile-time constant copied into the classes that use it.
 */
package com.theartofdev.edmodo.cropper;

public final class IntegerIds {

    public static final int intResId = 2131623938;
}
