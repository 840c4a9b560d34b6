/*
 * Holds eighteen int constants whose values fall as the numbers in their names rise, mostly in
 * runs that step down by one: idResA01 through idResA07 run from 2131362081 to 2131362075, and
 * idResA08 through idResA15 run from 2131362001 to 2131361994.
 */
package com.theartofdev.edmodo.cropper;

public final class ViewIds {

    public static final int idResA01 = 2131362081;

    public static final int idResA02 = 2131362080;

    public static final int idResA03 = 2131362079;

    public static final int idResA04 = 2131362078;

    public static final int idResA05 = 2131362077;

    public static final int idResA06 = 2131362076;

    public static final int idResA07 = 2131362075;

    public static final int idResA08 = 2131362001;

    public static final int idResA09 = 2131362000;

    public static final int idResA10 = 2131361999;

    public static final int idResA11 = 2131361998;

    public static final int idResA12 = 2131361997;

    public static final int idResA13 = 2131361996;

    public static final int idResA14 = 2131361995;

    public static final int idResA15 = 2131361994;

    /**
     * The step breaks here: 2131361803 is followed by 2131361801 and 2131361800.
     */
    public static final int idResA16 = 2131361803;

    public static final int idResA17 = 2131361801;

    public static final int idResA18 = 2131361800;

}
