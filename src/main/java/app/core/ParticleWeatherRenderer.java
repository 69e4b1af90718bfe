/*
 * Animates falling particles over a colored background for a weather view. The constructor picks a
 * background and a three-color palette from the type, then creates 51 particles split into thirds
 * by color and size. update moves every particle by the elapsed time and by the change in
 * time_of_day since the previous call. draw fills the background and paints the particles rotated
 * about the view center. draw and update keep lastDisplayRate and previousTime across frames, and
 * a particle restarts at the top once it has fallen past its square canvas.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.android.launcher3.R;
import com.belmerix.launcher3.weather.view.material.MaterialWeatherView;

import java.util.Random;

public class ParticleWeatherRenderer extends MaterialWeatherView.WeatherAnimation {
    /**
     * One Paint is reused for all particles; draw resets its color and alpha for each circle.
     */
    private Paint paint = new Paint();
    private int backgroundColor;
    private Particle[] particles;
    /**
     * The display rate from the previous draw call, used to detect that the view is fading out.
     */
    private float lastDisplayRate;
    /**
     * The last time_of_day seen by update, or the 1000 marker before the first call.
     */
    private float previousTime;

    public ParticleWeatherRenderer(int[] view_params, int type) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        int[] colors = new int[3];
        // Only types 1 and 2 have palettes. For any other type, backgroundColor stays 0 and colors
        // stays the zero-filled array, so the background and the particles are fully transparent.
        if (type != 1) {
            if (type == 2) {
                backgroundColor = Color.rgb(26, 91, 146);
                colors = new int[]{Color.rgb(40, 102, 155), Color.rgb(99, 144, 182), Color.rgb(255, 255, 255)};
            }
        } else {
            backgroundColor = Color.rgb(104, 186, 255);
            colors = new int[]{Color.rgb(128, 197, 255), Color.rgb(185, 222, 255), Color.rgb(255, 255, 255)};
        }
        float[] scales = {0.6F, 0.8F, 1.0F};
        particles = new Particle[51];
        // each third of the particles gets the next color and scale
        for (int i = 0; i < particles.length; i++) {
            // Integer division maps the 51 particles onto three groups of 17, so index never
            // exceeds 2. For example, i = 16 gives 48 / 51 = 0, i = 17 gives 51 / 51 = 1, and i =
            // 50 gives 150 / 51 = 2.
            int index = i * 3 / particles.length;
            // view_params must hold the view width at index 0 and the height at index 1.
            particles[i] = new Particle(view_params[0], view_params[1], colors[index], scales[index]);
        }
        lastDisplayRate = 0.0F;
        // 1000 marks that no time has been recorded yet
        previousTime = 1000.0F;
    }

    /**
     * For types 1 and 2 this returns the same backgrounds as the constructor. Any other type falls
     * back to the app's colorPrimary, while the renderer itself draws a transparent background for
     * such types.
     */
    public static int getBackgroundColor(Context context, int type) {
        if (type != 1) {
            if (type != 2) {
                return ContextCompat.getColor(context, R.color.colorPrimary);
            }
            return Color.rgb(26, 91, 146);
        }
        return Color.rgb(104, 186, 255);
    }

    @Override
    public void draw(int[] view_params, Canvas canvas, float displayRate, float scrollRate, float rotation2D, float rotation3D) {
        if (displayRate >= 1.0F) {
            canvas.drawColor(backgroundColor);
        } else {
            // While the view fades in, the background alpha follows displayRate: 0.5 gives
            // (int)(0.5 × 255) = 127.
            canvas.drawColor(ColorUtils.setAlphaComponent(backgroundColor, (int) (displayRate * 255.0F)));
        }
        // Particles are not drawn once scrollRate reaches 1. Below that, the canvas is rotated by
        // rotation2D about the view center before the circles are painted.
        if (scrollRate < 1.0F) {
            canvas.rotate(rotation2D, view_params[0] * 0.5F, view_params[1] * 0.5F);
            for (Particle p : particles) {
                paint.setColor(p.color);
                // setAlpha after setColor overrides the palette's alpha. Alpha falls as scrollRate
                // rises, and while displayRate is lower than on the previous frame it is also
                // scaled by displayRate. For example, scrollRate 0.25 with a falling displayRate
                // of 0.5 gives (int)(0.75 × 0.5 × 255) = 95, against 191 when not fading out.
                if (displayRate < lastDisplayRate) {
                    paint.setAlpha((int) ((1.0F - scrollRate) * displayRate * 255.0F));
                } else {
                    paint.setAlpha((int) ((1.0F - scrollRate) * 255.0F));
                }
                canvas.drawCircle(p.centerX, p.centerY, p.radius, paint);
            }
        }
        // Stored after drawing so the next frame compares against this one.
        lastDisplayRate = displayRate;
    }

    @Override
    public void update(int[] view_params,long delta_time_ms,float temperature,float time_of_day) {
        for(Particle p:particles) {
            // The first call passes 0 as the rotation. Later calls pass the difference between
            // this time_of_day and the previous one, which Particle.update treats as degrees. The
            // comparison with 1000 works because previousTime holds exactly 1000.0F until the
            // first update.
            p.update(delta_time_ms,previousTime==1000?0:time_of_day-previousTime);}

        previousTime=time_of_day;
    }

    /**
     * Holds one particle's position on a square canvas whose side is the view's diagonal, together
     * with its center in view coordinates, its size, its color and its speeds.
     */
    private class Particle {
        private float x;
        private float y;
        float centerX;
        float centerY;
        float speedX;
        private int viewWidth;
        private int viewHeight;
        private int canvasSize;
        float radius;
        int color;
        float scale;
        float speedY;

        private Particle(int viewWidth, int viewHeight, int color, float scale) {
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
            // The canvas side is the view diagonal truncated to int; for example, a 300 × 400 view
            // gives 500. A square that size, centered on the view, still covers the view after any
            // rotation.
            canvasSize = (int) Math.pow(viewWidth * viewWidth + viewHeight * viewHeight, 0.5);
            // The radius scales with view width and the group's scale: width 1080 gives about 23.0
            // at scale 1.0 and about 13.8 at 0.6.
            radius = (float) (viewWidth * 0.0213 * scale);
            this.color = color;
            this.scale = scale;
            // The base fall speed per millisecond of update time is width / 350, about 3.09 for
            // width 1080. speedX is also drawn from a range based on it.
            speedY = viewWidth / 350.0F;
            init(true);
        }

        // maps the position on the rotated square canvas back to view coordinates
        private void computeCenter() {
            // For example, with a 300 × 400 view and canvasSize 500, centerX = x − 100 and centerY
            // = y − 50, truncated to whole pixels.
            centerX = (int) (x - (canvasSize - viewWidth) * 0.5);
            centerY = (int) (y - (canvasSize - viewHeight) * 0.5);
        }

        private void init(boolean firstTime) {
            Random random = new Random();
            x = random.nextInt(canvasSize);
            if (firstTime) {
                // The first placement spreads particles above the canvas so they do not all enter
                // at once. With canvasSize 500 and radius 23, nextInt(477) − 500 gives a y between
                // −500 and −24. A respawn starts just above the top, at −radius.
                y = random.nextInt((int) (canvasSize - radius)) - canvasSize;
            } else {
                y = -radius;
            }
            // speedX lies in [−speedY, speedY) in whole steps: speedY 3.09 gives nextInt(6) −
            // 3.09, so a value from −3.09 to 1.91. nextInt needs a positive bound, so speedY × 2
            // must be at least 1, which means a view width of at least 175.
            speedX = random.nextInt((int) (speedY * 2.0F)) - speedY;
            computeCenter();
        }

        void update(long delta_time_ms, float rotation) {
            float elapsed = delta_time_ms;
            // Larger particles move faster: scale^1.5 is about 0.46, 0.72 and 1.0 for the three
            // scales.
            x = (float) (x + speedX * elapsed * Math.pow(scale, 1.5));
            // The rotation term takes sin(rotation) × 5 away from the vertical speed factor. A
            // positive change in degrees slows or reverses the fall, and a negative one speeds it
            // up. With rotation 0, only scale^1.5 applies.
            y = (float) (y + speedY * elapsed * (Math.pow(scale, 1.5) - Math.sin(rotation * Math.PI / 180.0) * 5.0));
            // The reset test reads centerY from before this move, because computeCenter runs
            // afterwards. A particle is therefore respawned at the top one update after its center
            // reaches canvasSize.
            if (centerY >= canvasSize) {
                init(false);
            } else {
                computeCenter();
            }
        }
    }
}
