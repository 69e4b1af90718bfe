/*
 * Stand-in for the weather animation engine (a renderer, not rebuilt): a plain view that draws the
 * weather element MaterialWeatherViewFactory gives for the kind, over the kind's sky colour, and
 * steps it each frame; with no tilt sensor here the tilt eases toward level. Only the members that
 * the app calls.
 */
package com.belmerix.launcher3.weather.view.material;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class MaterialWeatherView extends View {

    /** One kind of weather drawn on the view's canvas; sizes are {width, height}. */
    public abstract static class WeatherElement {
        public abstract void draw(int[] sizes, Canvas canvas, float displayRate, float scrollRate, float rotation2D, float rotation3D);

        public abstract void update(int[] sizes, long interval, float rotation2D, float rotation3D);
    }

    /** An element whose parts move. */
    public abstract static class WeatherAnimation extends WeatherElement {
    }

    /** An angle that follows a target. */
    public abstract static class Motion {
        public abstract double getAngle();

        public abstract void updateAngle(double targetAngle, double elapsedTime);
    }

    private boolean drawable;
    private int type;
    private boolean day;
    private WeatherElement element;
    private final Motion tilt = new TiltAnimation(0);
    private long lastFrame;

    public MaterialWeatherView(Context context) {
        super(context);
    }

    public MaterialWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the view draws at all. */
    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
        invalidate();
    }

    /** Kinds as MaterialWeatherViewFactory numbers them: 1 clear ... 12 thunder. */
    public void setCondition(int type, boolean day, int[] colors) {
        this.type = type;
        this.day = day;
        element = null;
        invalidate();
    }

    /** The element drawn now, or null before the view is drawn or for an unknown kind. */
    public WeatherElement getWeatherElement() {
        return element;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        element = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawable || type == 0 || getWidth() == 0) {
            return;
        }
        int[] sizes = {getWidth(), getHeight()};
        long now = SystemClock.uptimeMillis();
        if (element == null) {
            element = MaterialWeatherViewFactory.create(type, !day, sizes);
            lastFrame = now;
        }
        canvas.drawColor(MaterialWeatherViewFactory.getIconResource(getContext(), type, !day));
        if (element != null) {
            tilt.updateAngle(0, now - lastFrame);
            element.update(sizes, now - lastFrame, (float) tilt.getAngle(), 0);
            element.draw(sizes, canvas, 1, 0, (float) tilt.getAngle(), 0);
            lastFrame = now;
            postInvalidateOnAnimation();
        }
    }
}
