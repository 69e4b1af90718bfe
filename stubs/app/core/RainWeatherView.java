/*
 * Stand-in for a weather element of the animation engine (a renderer, not rebuilt): fills the
 * canvas with the sky colour of its kind. Only the members that MaterialWeatherViewFactory calls.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;

import com.belmerix.launcher3.weather.view.material.MaterialWeatherView;

public class RainWeatherView extends MaterialWeatherView.WeatherElement {

    private static final int[] COLORS = {0xFF1F2A38, 0xFF5B6B7A, 0xFF46525E, 0xFF2B3540, 0xFF748291};

    private final int kind;

    public RainWeatherView(int[] sizes, int kind) {
        this.kind = kind;
    }

    public static int getColor(Context context, int kind) {
        return COLORS[(kind - 1) % COLORS.length];
    }

    @Override
    public void draw(int[] sizes, Canvas canvas, float displayRate, float scrollRate, float rotation2D, float rotation3D) {
        canvas.drawColor(getColor(null, kind));
    }

    @Override
    public void update(int[] sizes, long interval, float rotation2D, float rotation3D) {
    }
}
