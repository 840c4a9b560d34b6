/*
 * Mutable holder of public view-related flags, sizes, offsets and references, with defaults set at
 * construction. It has no behaviour, so callers read and write the fields directly and keep any
 * consistency between them themselves.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;

public class ViewState {
    /**
     * These boxed Booleans can be set to null, unlike the primitive flags further down, and
     * unboxing a null one throws NullPointerException.
     */
    public Boolean visible = true;
    public Boolean enabled = true;
    public Boolean clickable = true;
    public Boolean focusable = true;
    public Boolean longClickable = false;
    public View anchorView = null;

    public AnimationStyles transition = null;
    public Interpolator2 motion = null;

    public PointF offset = null;
    public float elevation = 15f;
    public int gravity;

    public Boolean hidden = false;

    public Boolean dirty = true;
    public ViewListener listener = null;

    public Boolean pressed = false;
    public Boolean attached = true;

    public Boolean laidOut = true;

    public boolean showDivider = true;
    public boolean reverse = false;

    /**
     * These margins and sizes start at 0, and children starts as null until a caller assigns them.
     */
    public int marginLeft, marginTop, marginRight, heightPx, widthPx;
    public ArrayList children;
    public int scrollX = 0, scrollY = 0, touchSlop = 0;
    public androidx.lifecycle.Yyyyyyyyyyyyyyyyyyyyyyyyyyyy lifecycleState;
    public Boolean cached = false;

    public boolean animated = true;
    public boolean clipped = true;

    public boolean cancelled = false;
    public boolean dragging = false;
    public boolean flinging = false;
    public boolean inLayout = false;
    public boolean needsLayout = false;
    public boolean invalidated = false;
    public boolean measured = false;
    public boolean focused = false;
    public boolean hovered = false;

    public int pointerId = 0;

    /**
     * Starts at -1, a value no Android pointer index takes, while pointerId starts at 0.
     */
    public int activePointer = -1;
    public int mode = 0;
}
