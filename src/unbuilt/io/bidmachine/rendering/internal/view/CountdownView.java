/*
 * A circular countdown view draws a translucent disc, an arc for the share of time still left, and
 * the remaining whole seconds in the middle. Calling startTicking schedules an UpdateTask that
 * repeatedly reads a PausableTimer, pushes percent elapsed and seconds left into updateProgress,
 * and reschedules itself until the timer reaches its limit. It then fires the FinishListener once.
 * When onlyVisibleWork is set, time spent while the view is not shown is skipped rather than
 * counted. Style attributes and size changes both go through updateBounds, which recomputes the
 * drawing rectangles and the text size.
 */
package io.bidmachine.rendering.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ComponentAttributes;
import unnamed.FontInfo;
import unnamed.Schedulable;
import unnamed.AdIconCatalog;
import unnamed.Scheduler;
import unnamed.AttributeTarget;
import unnamed.Base64Decoder;

public class CountdownView extends View implements AttributeTarget {

    public interface FinishListener {

        void onFinished();

    }

    private final RectF bounds = new RectF();
    private final RectF strokeBounds = new RectF();
    final Paint backgroundPaint;
    final Paint trackPaint;
    final Paint textPaint;

    private final PausableTimer timer = new PausableTimer();

    private Runnable updateTask;
    private FinishListener listener;

    /**
     * Guards the listener so it fires at most once per run. Only restart clears it.
     */
    private final AtomicBoolean finished = new AtomicBoolean(false);

    /**
     * Percent of the duration already elapsed, in the range 0 to 100. It starts at 100 and drops
     * to near 0 on the first tick.
     */
    private float progress = 100F;
    private int secondsLeft;
    private float centerX, centerY;
    private float strokeWidth;
    /**
     * The sign applied to the sweep angle. -1 is the clockwise setting.
     */
    private byte direction = -1;
    private boolean onlyVisibleWork = false;

    public CountdownView(Context context) {
        super(context);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(AdIconCatalog.blackTranslucentColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(AdIconCatalog.whiteTranslucentColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(AdIconCatalog.whiteTranslucentColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        initDimensions(context);
    }

    private void notifyFinished() {
        // compareAndSet lets only the first caller through, even if ticks race.
        if (finished.compareAndSet(false, true) && listener != null) {
            listener.onFinished();
        }
    }

    private void drawLabel(Canvas canvas) {
        canvas.drawText(String.valueOf(secondsLeft),
                centerX,
                centerY - (textPaint.descent() + textPaint.ascent()) / 2,
                textPaint);
    }

    private void drawRing(Canvas canvas) {
        // Because progress is elapsed time, the arc shows what is left. For example, at 25%
        // elapsed, completed is 360 - 90 = 270, so the clockwise setting gives a sweep of -270
        // starting from the top (-90).
        float completed = 360F - 360F * progress * 0.01F;
        float sweepAngle = direction * completed;
        // The full disc is drawn first, so the track arc paints over it.
        canvas.drawArc(bounds, 0, 360F, false, backgroundPaint);
        canvas.drawArc(strokeBounds, -90, sweepAngle, false, trackPaint);
    }

    private void initDimensions(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        centerX = Base64Decoder.dpToPx(context, 54F);
        centerY = Base64Decoder.dpToPx(context, 54F);
        strokeWidth = Base64Decoder.dpToPx(context, 3F);
        trackPaint.setStrokeWidth(strokeWidth);
        updateBounds();
    }

    /**
     * Safe to call repeatedly. Once updateTask is null, only the timer's running flag changes.
     */
    public void stopTicking() {
        timer.stop();
        if (updateTask == null) {
            return;
        }
        Scheduler.cancel(updateTask);
        updateTask = null;
    }

    public void restart() {
        // Clearing the flag first lets startTicking pass its finished check, and reset zeroes the
        // accumulated time.
        finished.set(false);
        timer.reset();
        startTicking();
    }

    public void startTicking() {
        // Cancelling any pending task first keeps a single UpdateTask chain alive.
        stopTicking();
        if (finished.get()) {
            return;
        }
        // start moves lapStart to now, so time spent while stopped is not counted.
        timer.start();
        Scheduler.schedule(updateTask = new UpdateTask(), 16L);
    }

    public boolean isOnlyVisibleWork() {
        return onlyVisibleWork;
    }

    public void release() {
        stopTicking();
        listener = null;
    }

    public void updateProgress(float progress, int secondsLeft) {
        // An out-of-range progress is ignored, but secondsLeft is still stored. postInvalidate
        // allows this call from any thread.
        if (progress >= 0F && progress <= 100F) {
            this.progress = progress;
        }
        this.secondsLeft = secondsLeft;
        postInvalidate();
    }

    void updateBounds() {
        // The content square uses the shorter padded side. For a 200x120 view with no padding, the
        // side is 120, left is 40 and top is 0.
        int shortestSide = Math.min(
                getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());

        float left = (getWidth() - shortestSide) / 2F;
        float top = (getHeight() - shortestSide) / 2F;
        bounds.set(left, top, left + shortestSide, top + shortestSide);

        centerX = bounds.centerX();
        centerY = bounds.centerY();

        float halfStrokeWidth = strokeWidth / 2F;
        // Insetting by half the stroke keeps the stroked ring inside bounds.
        strokeBounds.set(
                bounds.left + halfStrokeWidth,
                bounds.top + halfStrokeWidth,
                bounds.right - halfStrokeWidth,
                bounds.bottom - halfStrokeWidth);

        textPaint.setTextSize(computeTextSize(bounds, true));
    }

    @Override
    public void applyAttributes(ComponentAttributes attributes) {
        FontInfo font = attributes.getFont();
        if (font != null) {
            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, font.getTypefaceStyle()));
        }
        Integer backgroundColor = attributes.getBackgroundColor();
        if (backgroundColor != null) {
            backgroundPaint.setColor(backgroundColor);
        }
        Integer strokeWidth = attributes.getStrokeWidth(getContext());
        if (strokeWidth != null) {
            this.strokeWidth = strokeWidth;
            trackPaint.setStrokeWidth(this.strokeWidth);
        }
        Integer trackColor = attributes.getTrackColor();
        if (trackColor != null) {
            trackPaint.setColor(trackColor);
        }
        updateBounds();
    }

    // Side of the square inscribed in the (inner) circle, with a 10% margin.
    float computeTextSize(RectF bounds, boolean applyStrokeWidth) {
        // For example, a width of 120 with a stroke of 6 gives an outer diameter of 108, an inner
        // side of about 76.4 and a text size of about 68.7.
        float outerDiameter = bounds.width() - (applyStrokeWidth ? strokeWidth * 2F : 0F);
        float innerDiameter = outerDiameter * (float) (Math.sqrt(2) / 2);
        return innerDiameter * 0.9F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A secondsLeft of 0 hides the whole view. This covers the time before the first tick and
        // the last second once the timer hits its limit.
        if (getWidth() == 0 || getHeight() == 0 || secondsLeft == 0) {
            return;
        }
        drawRing(canvas);
        drawLabel(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds depend on width and height, so they are rebuilt on every resize.
        updateBounds();
    }

    public void setClockwise(boolean clockwise) {
        direction = clockwise ? (byte) -1 : 1;
    }

    public void setDuration(long value) {
        // setLimit also resets the accumulated time, so changing the duration restarts the count.
        timer.setLimit(value);
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void setOnlyVisibleWork(boolean value) {
        onlyVisibleWork = value;
    }

    private class UpdateTask implements Schedulable {

        @Override
        public void onRun() {
            // While hidden under onlyVisibleWork, markLap moves lapStart forward so the hidden
            // interval is dropped, and the displayed progress stays frozen.
            boolean working = isOnlyVisibleWork() ? isShown() : true;
            if (working) {
                timer.accumulate();
            } else {
                timer.markLap();
            }
            long timeLimit = timer.getLimit();
            long totalTime = timer.getAccumulated();
            if (working) {
                // ceil rounds partial seconds up. With a limit of 5000 and 1200 accumulated, 3.8
                // is shown as 4.
                int secondsLeft = (int) Math.ceil((timeLimit - totalTime) / 1000D);
                updateProgress(totalTime * 100F / timeLimit, secondsLeft);
            }

            // Rescheduling stops once the limit is reached. With a limit of 0, this happens on the
            // first tick.
            if (timer.isFinished()) {
                notifyFinished();
            } else {
                Scheduler.schedule(this, 16L);
            }
        }
    }

    static class PausableTimer {

        private boolean running = false;
        private long limit = 0;
        private long accumulated = 0;
        private long lapStart = 0;

        /**
         * Adds the time since lapStart only while running, and clamps the total at limit so that
         * isFinished turns true exactly at the limit.
         */
        public void accumulate() {
            if (!isRunning()) {
                return;
            }
            long totalTime = currentTime();
            long timeToAdd = totalTime - lapStart;
            accumulated = Math.min(limit, accumulated + timeToAdd);
            lapStart = totalTime;
        }

        public void markLap() {
            // Discards the interval since the last lap without adding it.
            lapStart = currentTime();
        }

        public void start() {
            running = true;
            lapStart = currentTime();
        }

        public void reset() {
            accumulated = 0;
            lapStart = currentTime();
        }

        public void stop() {
            running = false;
        }

        public boolean isFinished() {
            return accumulated >= limit;
        }

        public boolean isRunning() {
            return running;
        }

        public long getAccumulated() {
            return accumulated;
        }

        public long getLimit() {
            return limit;
        }

        public void setLimit(long value) {
            limit = value;
            reset();
        }

        long currentTime() {
            // Uses a monotonic clock that wall-clock changes do not affect.
            return SystemClock.elapsedRealtime();
        }

    }

}
