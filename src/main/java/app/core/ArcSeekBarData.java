/*
 * Derives the geometry of a circular-arc seek bar from an offset, the arc's chord width and rise,
 * and a progress value, computing everything once in the constructor. The radius comes from chord
 * and rise, the half-angle and start angle from the radius, and the thumb position from progress
 * as a share of the span. progressForPoint runs the mapping backwards, turning a touch near the
 * arc into a progress value. equals, hashCode and toString use only the six constructor inputs,
 * since every other field is derived from them.
 */
package app.core;

import android.graphics.RectF;

public final class ArcSeekBarData {

    /**
     * Bounding square of the whole circle, not just the visible arc; each side is twice the
     * radius.
     */
    final private RectF arcRect;
    final private float thumbDegrees;
    final private int maxProgress;
    /**
     * Half the arc's angular span in radians, measured from the vertical through the center to
     * either chord end.
     */
    final private float sweepAngle;
    final private float pi;
    final private int progress;
    final private float dx;
    final private float height;
    final private float width;
    final private float dy;
    final private float radius;
    final private float centerX;
    final private float centerY;
    final private float startAngle;
    final private float endAngle;
    final private int thumbX;
    final private int thumbY;

    public ArcSeekBarData(float dx, float dy, float width, float height, int progress, int maxProgress) {
        this.dx = dx;
        this.dy = dy;
        this.width = width;
        this.height = height;
        this.progress = progress;
        this.maxProgress = maxProgress;

        this.pi = (float)Math.PI;
        float epsilon = 0.0001f;

        // Radius of the circle through both chord ends and the arc's top: w²/(8h) + h/2. For width
        // 200 and height 50 that is 40000/400 + 25 = 125.
        this.radius = width * width / 8f / height + height / 2f;

        // centerX is offset by dy and centerY by dx
        this.centerX = width / 2f + dy;
        this.centerY = dx + radius;

        // With r = 125 and h = 50 this is acos(75/125) = acos(0.6) ≈ 0.927 rad, about 53.13°.
        this.sweepAngle = NumberClamp.clamp(epsilon, (float)Math.acos((double) (radius - height) / radius), 2f * pi).floatValue();

        this.arcRect = new RectF(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );

        // Degrees clockwise from the positive x axis; 270 points straight up on screen, so the arc
        // begins half its span to the left: 270 − 53.13 = 216.87 in the example.
        this.startAngle = NumberClamp.clamp(180f, 270 - sweepAngle / 2f / pi * 360, 360f).floatValue();
        // Holds the arc's full extent in degrees, twice the half-angle: 106.26 in the example,
        // capped at 180.
        this.endAngle = NumberClamp.clamp(epsilon, (sweepAngle * 2f) / 2f / pi * 360f, 180f).floatValue();

        float thumbAngle;
        // A zero maximum would divide by zero, so the thumb is parked at the epsilon angle
        // instead.
        if (maxProgress != 0) {
            // Progress share of the full span 2·sweep, so progress 0 gives the left end and
            // progress equal to maxProgress gives the right end.
            thumbAngle = NumberClamp.clamp(epsilon, (float)progress / (float)maxProgress * 2f * sweepAngle, 2f * pi).floatValue();
        } else {
            thumbAngle = epsilon;
        }

        this.thumbDegrees = thumbAngle / 2f / pi * 360f;

        // Angle counterclockwise from the positive x axis, running from π/2 + sweep at the left
        // end to π/2 − sweep at the right; at progress 0 in the example cos = −0.8 and sin = 0.6.
        float cosX = (float)Math.cos(sweepAngle + Math.PI / 2 - thumbAngle);
        float sinY = (float)Math.sin(sweepAngle + Math.PI / 2 - thumbAngle);

        // Store the calculated values
        thumbX = (int)(centerX + cosX * radius);
        // Screen y grows downward, so the sine is subtracted; the example's left end lands at (dy,
        // dx + 50), the rise below the arc's top.
        thumbY = (int)(centerY - sinY * radius);
    }

    public static /* synthetic */ ArcSeekBarData copy$default(ArcSeekBarData arcSeekBarData, float f, float f2, float f3, float f4, int i, int i2, int i3, Object obj) {
        // Each set mask bit keeps the current field instead of the argument: 1 dx, 2 dy, 4 width,
        // 8 height, 16 progress, 32 maxProgress. A mask of 47 replaces only progress.
        return arcSeekBarData.copy((i3 & 1) != 0 ? arcSeekBarData.dx : f, (i3 & 2) != 0 ? arcSeekBarData.dy : f2, (i3 & 4) != 0 ? arcSeekBarData.width : f3, (i3 & 8) != 0 ? arcSeekBarData.height : f4, (i3 & 16) != 0 ? arcSeekBarData.progress : i, (i3 & 32) != 0 ? arcSeekBarData.maxProgress : i2);
    }

    public final ArcSeekBarData copy(float f, float f2, float f3, float f4, int i, int i2) {
        return new ArcSeekBarData(f, f2, f3, f4, i, i2);
    }

    public final RectF getBounds() {
        return this.arcRect;
    }

    public final float getDx() {
        return this.dx;
    }

    public final float getThumbDegrees() {
        return this.thumbDegrees;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ArcSeekBarData) {
                ArcSeekBarData arcSeekBarData = (ArcSeekBarData) obj;
                if (Float.compare(this.dx, arcSeekBarData.dx) == 0 && Float.compare(this.dy, arcSeekBarData.dy) == 0 && Float.compare(this.width, arcSeekBarData.width) == 0 && Float.compare(this.height, arcSeekBarData.height) == 0 && this.progress == arcSeekBarData.progress && this.maxProgress == arcSeekBarData.maxProgress) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final float getStartAngle() {
        return this.startAngle;
    }

    public final float getEndAngle() {
        return this.endAngle;
    }

    public final int getThumbX() {
        return this.thumbX;
    }

    public int hashCode() {
        return (((((((((Float.floatToIntBits(this.dx) * 31) + Float.floatToIntBits(this.dy)) * 31) + Float.floatToIntBits(this.width)) * 31) + Float.floatToIntBits(this.height)) * 31) + this.progress) * 31) + this.maxProgress;
    }

    public final int getThumbY() {
        return this.thumbY;
    }

    public final float getWidth() {
        return this.width;
    }

    public final Integer progressForPoint(float f, float f2, int i) {
        if (f2 > this.height + (this.dy * 2)) {
            return null;
        }
        // Only touches within i of the circle's edge count; points farther inside or outside
        // return null.
        if (Math.abs(Math.sqrt(Math.pow((double) this.centerX - f, 2.0d) + Math.pow((double) this.centerY - f2, 2.0d)) - this.radius) > i) {
            return null;
        }
        // Clamping to half the chord keeps the acos below within the arc's two ends.
        float floatValue = NumberClamp.clamp(-(this.width / 2), f - this.centerX, this.width / 2).floatValue();
        double acos = Math.acos((double) floatValue / this.radius);
        float f3 = this.sweepAngle;
        // Normalises so the left end maps to 0 and the right to 1: at offset −100, acos(−0.8) =
        // π/2 + 0.927, giving 1 − 2·0.927/(2·0.927) = 0.
        double d = 1.0d - ((acos + f3) - 1.5707963267948966d) / (2.0d * f3);
        // Scaling by maxProgress + 1 and truncating gives each value an equal slice of the arc; d
        // = 1 yields maxProgress + 1, which the clamp pulls back to maxProgress.
        return (Integer) NumberClamp.clamp(0, (int) ((this.maxProgress + 1) * d), this.maxProgress);
    }

    public String toString() {
        return "ArcSeekBarData(dx=" + this.dx + ", dy=" + this.dy + ", width=" + this.width + ", height=" + this.height + ", progress=" + this.progress + ", maxProgress=" + this.maxProgress + ")";
    }
}
