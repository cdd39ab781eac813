/*
 * Draws a 270° arc that turns once a second while started. The animator owns the angle: each frame
 * stores the new value and redraws, and draw only paints the arc from that angle. Until start()
 * runs, the arc stays at 0°.
 */
package com.selrono.aiai.widget.dialog;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A rotating arc of the given colour and stroke width.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float width;
    private float angle;

    public CircularProgressDrawable(int color, float width) {
        this.width = width;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A linear 0–360 sweep in 1000 ms, repeated without end, gives a steady full turn each
        // second.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Radius is half the shorter side minus the stroke width, so the stroke stays inside the
        // bounds. 100×80 bounds with width 4 give 40 − 4 = 36.
        float size = Math.min(bounds.width(), bounds.height()) / 2f - width;
        oval.set(bounds.centerX() - size, bounds.centerY() - size, bounds.centerX() + size, bounds.centerY() + size);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(oval, angle, 270f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Guarded so a second start doesn't restart the turn from 0°.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // cancel leaves angle at its last value, so the arc stays frozen there.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
