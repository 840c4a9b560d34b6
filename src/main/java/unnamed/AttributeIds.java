/*
 * Holds the slideshow animation resource ids as public, non-final static ints, so they can be
 * reassigned at runtime; the last one is a raw literal.
 */
package unnamed;

public abstract class AttributeIds {
    public static int attrId0 = R.anim.slideshow_fade_in;
    public static int attrId1 = R.anim.slideshow_zoom_in;
    public static int attrId2 = R.anim.slideshow_zoom_out;
    public static int attrId3 = R.anim.slideshow_slide_from_right;
    public static int attrId4 = R.anim.slideshow_slide_from_left;
    public static int attrId5 = R.anim.slideshow_slide_from_bottom;
    public static int attrId6 = R.anim.slideshow_rotate_in;
    public static int attrId7 = 0x7f01000d;
}
