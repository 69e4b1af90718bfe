/*
 * Stand-in for the weather animation engine (a renderer, not rebuilt): a plain view that fills
 * itself with the sky colour of the weather kind it is given. Only the members that the app calls.
 */
package com.belmerix.launcher3.weather.view.material;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class MaterialWeatherView extends View {

    private boolean drawable;
    private int skyColor = 0xFF4A90D9;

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
        if (colors != null && colors.length > 0) {
            skyColor = colors[0];
        } else if (!day) {
            skyColor = 0xFF1A2340;
        } else {
            switch (type) {
                case 1: skyColor = 0xFF4A90D9; break;
                case 2: skyColor = 0xFF6A9AC8; break;
                case 3: case 8: case 9: case 10: skyColor = 0xFF7D8A99; break;
                case 4: case 6: case 11: skyColor = 0xFF5B6B7A; break;
                case 5: skyColor = 0xFFA8B8C8; break;
                case 7: skyColor = 0xFF9AA3AB; break;
                case 12: skyColor = 0xFF3E4652; break;
                default: skyColor = 0xFF4A90D9;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable) {
            canvas.drawColor(skyColor);
        }
    }
}
