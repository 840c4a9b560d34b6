/*
 * Holds optional layout and text styling values, where null means unset, and resolves them to
 * concrete values with defaults when read. mergeFrom overlays only another style's non-null
 * values, so the copy constructor and combine build layered styles in which the later source wins
 * field by field. Width, height, paddings, margins and font size are passed through ViewUnits.toPx
 * with a Context when read. The apply methods then push the resolved values onto a view or its
 * layout params.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.Serializable;

public class LayoutStyle implements Serializable {

    /**
     * Null means unset; getWidth and getHeight return -1 and -2 unchanged as raw layout-param
     * values and convert any other value with ViewUnits.toPx.
     */
    private Float width;
    private Float height;
    /**
     * Kept and merged but not folded into getGravity; it is only read through getExtraGravity,
     * which defaults to 0.
     */
    private Integer extraGravity;
    private Integer verticalGravity;
    private Integer horizontalGravity;
    private Integer paddingLeft;
    private Integer paddingRight;
    /**
     * Separate from paddingRight: only getPaddingRightDp reads it, and applyPadding ignores it.
     */
    private Float paddingRightDp;
    private Integer paddingTop;
    private Integer paddingBottom;
    private Boolean clickable;
    private Boolean enabled;
    private Float scale;
    private Integer textColor;
    private Float fontSize;
    private String text;
    private String fontFamily;
    private Integer backgroundColor;
    private Float cornerRadius;

    /**
     * Margins, like paddings, stay null until set and resolve to 0 in their getters.
     */
    private Integer marginLeft;
    private Integer marginRight;
    private Integer marginTop;
    private Integer marginBottom;


    /**
     * Every field starts null, so each getter returns its default until a value is set or merged
     * in.
     */
    public LayoutStyle() {
    }

    /**
     * Copies only non-null values through mergeFrom; a null argument gives an all-unset style.
     */
    public LayoutStyle(final LayoutStyle style) {
        mergeFrom(style);
    }

    /**
     * A non-null field in style replaces this one's, and a null field leaves this one's value in
     * place, so merging can never clear a value. All 23 fields are handled here, and a new field
     * must be added too or copies and combine will drop it.
     */
    public void mergeFrom(final LayoutStyle style) {
        // Merging from null changes nothing.
        if (style == null) {
            return;
        }

        if (style.backgroundColor != null) {
            this.backgroundColor = style.backgroundColor;
        }

        if (style.extraGravity != null) {
            this.extraGravity = style.extraGravity;
        }

        if (style.verticalGravity != null) {
            this.verticalGravity = style.verticalGravity;
        }

        if (style.enabled != null) {
            this.enabled = style.enabled;
        }

        if (style.clickable != null) {
            this.clickable = style.clickable;
        }

        if (style.horizontalGravity != null) {
            this.horizontalGravity = style.horizontalGravity;
        }

        if (style.textColor != null) {
            this.textColor = style.textColor;
        }

        if (style.text != null) {
            this.text = style.text;
        }

        if (style.scale != null) {
            this.scale = style.scale;
        }

        if (style.cornerRadius != null) {
            this.cornerRadius = style.cornerRadius;
        }

        if (style.paddingLeft != null) {
            this.paddingLeft = style.paddingLeft;
        }

        if (style.paddingRight != null) {
            this.paddingRight = style.paddingRight;
        }

        if (style.paddingTop != null) {
            this.paddingTop = style.paddingTop;
        }

        if (style.paddingBottom != null) {
            this.paddingBottom = style.paddingBottom;
        }

        if (style.marginLeft != null) {
            this.marginLeft = style.marginLeft;
        }

        if (style.marginRight != null) {
            this.marginRight = style.marginRight;
        }

        if (style.marginTop != null) {
            this.marginTop = style.marginTop;
        }

        if (style.marginBottom != null) {
            this.marginBottom = style.marginBottom;
        }

        if (style.fontFamily != null) {
            this.fontFamily = style.fontFamily;
        }

        if (style.paddingRightDp != null) {
            this.paddingRightDp = style.paddingRightDp;
        }

        if (style.width != null) {
            this.width = style.width;
        }

        if (style.height != null) {
            this.height = style.height;
        }

        if (style.fontSize != null) {
            this.fontSize = style.fontSize;
        }

    }

    /**
     * ORs the vertical and horizontal gravity, each with its own default, so an unset style gives
     * TOP | LEFT. With only vertical set to BOTTOM, the result is BOTTOM | LEFT.
     */
    public int getGravity() {
        int gravity = 0;
        gravity = gravity | getVerticalGravity();
        gravity = gravity | getHorizontalGravity();

        return gravity;
    }

    public void setExtraGravity(Integer extraGravity) {
        this.extraGravity = extraGravity;
    }

    public void setVerticalGravity(final Integer verticalGravity) {
        this.verticalGravity = verticalGravity;
    }

    public void setHorizontalGravity(final Integer horizontalGravity) {
        this.horizontalGravity = horizontalGravity;
    }

    public void setPaddingRightDp(Float paddingRightDp) {
        this.paddingRightDp = paddingRightDp;
    }

    /**
     * Accepts any Number and stores it as a float; null makes the width unset again.
     */
    public void setWidth(final Number width) {
        this.width = width == null ? null : width.floatValue();
    }

    /**
     * Unset gives WRAP_CONTENT, -1 and -2 come back as-is, and any other value, such as 100, is
     * returned as ViewUnits.toPx(context, 100).
     */
    public Integer getWidth(final Context context) {
        if (width != null) {
            // The Float is unboxed and compared numerically, so a stored -1.0f matches.
            if (width == -1) {
                return width.intValue();
            } else if (width == -2) {
                return width.intValue();
            }

            return ViewUnits.toPx(context, width);
        }

        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setHeight(final Number height) {
        this.height = height == null ? null : height.floatValue();
    }

    /**
     * Same rules as getWidth, applied to height.
     */
    public Integer getHeight(final Context context) {
        if (height != null) {
            if (height == -1) {
                return height.intValue();
            } else if (height == -2) {
                return height.intValue();
            }

            return ViewUnits.toPx(context, height);
        }

        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * A null argument makes that side unset, and its getter then returns 0.
     */
    public void setPadding(final Integer paddingLeft, final Integer paddingTop, final Integer paddingRight, final Integer paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Parses space-separated values: one value applies to every side, two give vertical then
     * horizontal, three give top, horizontal, bottom, and four give top, right, bottom, left. For
     * "4 8", top and bottom get parseSize("4") and left and right get parseSize("8"). Five or more
     * values leave the padding unchanged.
     */
    public void setPaddingFromString(final String padding) {
        // Null or empty input clears all four sides.
        if (TextUtils.isEmpty(padding)) {
            setPadding(null, null, null, null);
            return;
        }

        // Splitting on a single space keeps empty parts between doubled spaces, so "4  8" yields
        // three parts with an empty middle one.
        final String[] parts = padding.split(" ");

        if (parts.length == 1) {
            final int px = ViewUnits.parseSize(parts[0]);
            setPadding(px, px, px, px);
        } else if (parts.length == 2) {
            final int topBottom = ViewUnits.parseSize(parts[0]);
            final int leftRight = ViewUnits.parseSize(parts[1]);

            // setPadding takes left, top, right, bottom, so the horizontal value fills both left
            // and right.
            setPadding(leftRight, topBottom, leftRight, topBottom);
        } else if (parts.length == 3) {
            final int top = ViewUnits.parseSize(parts[0]);
            final int leftRight = ViewUnits.parseSize(parts[1]);
            final int bottom = ViewUnits.parseSize(parts[2]);

            setPadding(leftRight, top, leftRight, bottom);
        } else if (parts.length == 4) {
            final int top = ViewUnits.parseSize(parts[0]);
            final int right = ViewUnits.parseSize(parts[1]);
            final int bottom = ViewUnits.parseSize(parts[2]);
            final int left = ViewUnits.parseSize(parts[3]);

            // The four values arrive as top, right, bottom, left and are reordered into
            // setPadding's argument order.
            setPadding(left, top, right, bottom);
        }
    }

    public void setMargins(final Integer marginLeft, final Integer marginTop, final Integer marginRight, final Integer marginBottom) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    /**
     * Same rules as setPaddingFromString, applied to margins.
     */
    public void setMarginsFromString(final String margins) {
        if (TextUtils.isEmpty(margins)) {
            setMargins(null, null, null, null);
            return;
        }

        final String[] parts = margins.split(" ");

        if (parts.length == 1) {
            final int px = ViewUnits.parseSize(parts[0]);
            setMargins(px, px, px, px);
        } else if (parts.length == 2) {
            final int topBottom = ViewUnits.parseSize(parts[0]);
            final int leftRight = ViewUnits.parseSize(parts[1]);

            setMargins(leftRight, topBottom, leftRight, topBottom);
        } else if (parts.length == 3) {
            final int top = ViewUnits.parseSize(parts[0]);
            final int leftRight = ViewUnits.parseSize(parts[1]);
            final int bottom = ViewUnits.parseSize(parts[2]);

            setMargins(leftRight, top, leftRight, bottom);
        } else if (parts.length == 4) {
            final int top = ViewUnits.parseSize(parts[0]);
            final int right = ViewUnits.parseSize(parts[1]);
            final int bottom = ViewUnits.parseSize(parts[2]);
            final int left = ViewUnits.parseSize(parts[3]);

            setMargins(left, top, right, bottom);
        }
    }

    /**
     * Overwrites all four sides of the view's padding; unset sides become 0 rather than keeping
     * the view's current padding.
     */
    public void applyPadding(Context context, View view) {
        view.setPadding(
                getPaddingLeft(context),
                getPaddingTop(context),
                getPaddingRight(context),
                getPaddingBottom(context)
        );
    }

    /**
     * Unset margins overwrite whatever the params held with 0.
     */
    public void applyMargins(Context context, ViewGroup.MarginLayoutParams marginLayoutParams) {
        marginLayoutParams.leftMargin = getMarginLeft(context);
        marginLayoutParams.topMargin = getMarginTop(context);
        marginLayoutParams.rightMargin = getMarginRight(context);
        marginLayoutParams.bottomMargin = getMarginBottom(context);
    }

    /**
     * Each switch matches whole gravity values only, so a horizontal value that combines flags
     * matches no case and adds no rule. Unset gravity falls back to LEFT and TOP, which adds
     * ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP.
     */
    public void applyToRelativeLayout(RelativeLayout.LayoutParams layoutParams) {
        int horizontal = getHorizontalGravity();
        switch (horizontal) {
            // CENTER combines both centering flags, so it appears in both switches and centers
            // along each axis.
            case Gravity.CENTER:
            case Gravity.CENTER_HORIZONTAL: {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            }
            case Gravity.RIGHT: {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                break;
            }
            case Gravity.LEFT: {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            }
        }

        int vertical = getVerticalGravity();
        switch (vertical) {
            case Gravity.CENTER:
            case Gravity.CENTER_VERTICAL: {
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            }
            case Gravity.BOTTOM: {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            }
            case Gravity.TOP: {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                break;
            }
        }
    }

    /**
     * Replaces the params' gravity with the combined vertical and horizontal value; extraGravity
     * is not applied.
     */
    public void applyToFrameLayout(FrameLayout.LayoutParams layoutParams) {
        layoutParams.gravity = getGravity();
    }

    /**
     * Each padding and margin getter converts the stored value with ViewUnits.toPx and returns 0
     * when the value is unset, without calling toPx.
     */
    public Integer getPaddingLeft(final Context context) {
        if (paddingLeft != null) {
            return ViewUnits.toPx(context, paddingLeft);
        }
        return 0;
    }

    public Integer getPaddingRight(final Context context) {
        if (paddingRight != null) {
            return ViewUnits.toPx(context, paddingRight);
        }
        return 0;
    }

    /**
     * Converts through toPx, casts the result to float, and gives 0f when unset.
     */
    public Float getPaddingRightDp(final Context context) {
        if (paddingRightDp != null) {
            return (float) ViewUnits.toPx(context, paddingRightDp);
        }
        return 0f;
    }

    public Integer getPaddingTop(final Context context) {
        if (paddingTop != null) {
            return ViewUnits.toPx(context, paddingTop);
        }
        return 0;
    }

    public Integer getPaddingBottom(final Context context) {
        if (paddingBottom != null) {
            return ViewUnits.toPx(context, paddingBottom);
        }
        return 0;
    }

    public Integer getMarginLeft(final Context context) {
        if (marginLeft != null) {
            return ViewUnits.toPx(context, marginLeft);
        }
        return 0;
    }

    public Integer getMarginRight(final Context context) {
        if (marginRight != null) {
            return ViewUnits.toPx(context, marginRight);
        }
        return 0;
    }

    public Integer getMarginTop(final Context context) {
        if (marginTop != null) {
            return ViewUnits.toPx(context, marginTop);
        }
        return 0;
    }

    public Integer getMarginBottom(final Context context) {
        if (marginBottom != null) {
            return ViewUnits.toPx(context, marginBottom);
        }
        return 0;
    }

    public Integer getExtraGravity() {
        if (extraGravity != null) {
            return extraGravity;
        }
        return 0;
    }

    /**
     * The TOP default feeds getGravity and applyToRelativeLayout whenever vertical gravity is
     * unset.
     */
    public Integer getVerticalGravity() {
        if (verticalGravity != null) {
            return verticalGravity;
        }
        return Gravity.TOP;
    }

    /**
     * Unset horizontal gravity falls back to LEFT in both getGravity and applyToRelativeLayout.
     */
    public Integer getHorizontalGravity() {
        if (horizontalGravity != null) {
            return horizontalGravity;
        }
        return Gravity.LEFT;
    }

    public void setClickable(final Boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Unset means not clickable.
     */
    public Boolean getClickable() {
        if (clickable != null) {
            return clickable;
        }
        return false;
    }

    /**
     * Unset means enabled.
     */
    public Boolean getEnabled() {
        if (enabled != null) {
            return enabled;
        }
        return true;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setScale(Float scale) {
        this.scale = scale;
    }

    /**
     * Unset means a scale of 1, no scaling.
     */
    public Float getScale() {
        if (scale != null) {
            return scale;
        }
        return 1f;
    }

    public void setFontSize(final Float fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * An unset font size falls back to 16, which goes through the same toPx conversion as a set
     * value.
     */
    public Float getFontSize(final Context context) {
        if (fontSize != null) {
            return (float) ViewUnits.toPx(context, fontSize);
        }
        return (float) ViewUnits.toPx(context, 16.f);
    }

    public void setText(final String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setFontFamily(final String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setTextColor(final Integer textColor) {
        this.textColor = textColor;
    }

    /**
     * Tells an explicitly set color apart from the DEFAULT_TEXT_COLOR fallback that getTextColor
     * returns.
     */
    public boolean hasTextColor() {
        return textColor != null;
    }

    public Integer getTextColor() {
        if (textColor != null) {
            return textColor;
        }
        return ComponentType.DEFAULT_TEXT_COLOR;
    }

    public void setBackgroundColor(final Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCornerRadius(final Float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Unlike most getters here, it returns null when unset instead of a default, as getText and
     * getFontFamily do.
     */
    public Float getCornerRadius() {
        return cornerRadius;
    }

    /**
     * Tells an explicitly set background apart from the DEFAULT_BACKGROUND_COLOR fallback.
     */
    public boolean hasBackgroundColor() {
        return backgroundColor != null;
    }

    public Integer getBackgroundColor() {
        if (backgroundColor != null) {
            return backgroundColor;
        }
        return ComponentType.DEFAULT_BACKGROUND_COLOR;
    }


    /**
     * Builds a new style from this style's values, then lays the argument's non-null values on
     * top, so the argument wins field by field. Neither input is modified, and a null argument
     * yields a copy of this style.
     */
    public LayoutStyle combine(final LayoutStyle layoutStyle) {
        LayoutStyle merged = new LayoutStyle();
        merged.mergeFrom(this);
        merged.mergeFrom(layoutStyle);
        return merged;
    }
}
