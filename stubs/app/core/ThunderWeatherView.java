/*
 * Stand-in for a weather element of the animation engine (a renderer, not rebuilt): fills the
 * canvas with its sky colour. Only the members that MaterialWeatherViewFactory calls.
 */
package app.core;

import android.graphics.Canvas;

import com.belmerix.launcher3.weather.view.material.MaterialWeatherView;

public class ThunderWeatherView extends MaterialWeatherView.WeatherElement {

    private static final int COLOR = 0xFF3E4652;

    public ThunderWeatherView(int[] sizes) {
    }

    public static int getColor() {
        return COLOR;
    }

    @Override
    public void draw(int[] sizes, Canvas canvas, float displayRate, float scrollRate, float rotation2D, float rotation3D) {
        canvas.drawColor(COLOR);
    }

    @Override
    public void update(int[] sizes, long interval, float rotation2D, float rotation3D) {
    }
}
