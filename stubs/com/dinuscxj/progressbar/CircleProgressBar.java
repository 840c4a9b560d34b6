// Stand-in for CircleProgressBar (com.dinuscxj:circleprogressbar:1.3.0), which the registry does not serve: only
// the members this app calls.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** A ring that fills clockwise from the top as the progress grows, with the percentage in its middle. */
public class CircleProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), arc = new Paint(Paint.ANTI_ALIAS_FLAG),
            text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress, max = 100;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub reads none of the library's own XML attributes, such as stroke width, colours,
        // style or text size. It takes its colour from the theme's colorAccent and uses fixed
        // sizes, whereas the library styles the bar from those attributes.
        TypedValue accent = new TypedValue();
        int color = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, accent, true)
                ? accent.data : 0xFF1E88E5;
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(4 * density);
        track.setColor((color & 0x00FFFFFF) | 0x33000000);
        arc.set(track);
        arc.setColor(color);
        arc.setStrokeCap(Paint.Cap.ROUND);
        text.setColor(color);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        setProgress(progress);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = track.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        oval.set(left + inset, top + inset, left + side - inset, top + side - inset);
        canvas.drawOval(oval, track);
        canvas.drawArc(oval, -90, 360f * progress / max, false, arc);
        float baseline = oval.centerY() - (text.descent() + text.ascent()) / 2;
        canvas.drawText(Math.round(100f * progress / max) + "%", oval.centerX(), baseline, text);
    }
}
