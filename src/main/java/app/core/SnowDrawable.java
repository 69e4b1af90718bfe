/*
 * Weather element that fills the canvas with a translucent background and draws three layers of
 * rotating squares, each layer four squares set 22.5° apart. The squares fade out as scrollRate
 * approaches 1 and shift with device tilt. update advances each layer's angle between frames and
 * draw reads it, so the two share the angles array.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.belmerix.launcher3.weather.view.material.MaterialWeatherView;

public class SnowDrawable extends MaterialWeatherView.WeatherElement {
   private Paint paint = new Paint();
   private float[] angles;
   private float[] sizes;

   public SnowDrawable(int[] canvasSizes) {
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAntiAlias(true);
      this.paint.setColor(Color.rgb(253, 84, 17));
      this.angles = new float[3];
      this.sizes = new float[3];
      // Half-widths of the three square layers, scaled from canvas width: for width 1000 they are
      // 235, about 418 and about 719.
      float baseSize = (float)(canvasSizes[0] * 0.235D);
      this.sizes[0] = baseSize;
      this.sizes[1] = (float)(baseSize * 1.7794D);
      this.sizes[2] = (float)(baseSize * 3.0594D);
   }

   public static int defaultColor() {
      return Color.rgb(253, 188, 76);
   }

   @Override
   public void draw(int[] canvasSizes, Canvas canvas, float displayRate, float scrollRate, float horizontalTilt, float verticalTilt) {
      canvas.drawColor(Color.argb((int)(displayRate * 255.0F), 253, 188, 76));
      if (scrollRate < 1.0F) {
         // Tilt is in degrees; ±90° moves the layers by 30% of the width, horizontally with the
         // tilt's sign and vertically against it.
         double horizontalShift = Math.sin(horizontalTilt * 3.141592653589793D / 180.0D) * 0.3D;
         float offsetX = (float)(horizontalShift * canvasSizes[0]);
         double verticalShift = Math.sin(verticalTilt * 3.141592653589793D / 180.0D) * -0.3D;
         int width = canvasSizes[0];
         // Origin moves to the canvas's right edge, slightly below the top.
         canvas.translate(width + offsetX, (float)(width * 0.0333D + (float)(verticalShift * width)));
         // Layer opacities are 40%, 16% and 8% of this, all reaching 0 once scrollRate is 1.
         double baseAlpha = (1.0F - scrollRate) * displayRate * 255.0F;
         this.paint.setAlpha((int)(0.4D * baseAlpha));
         canvas.rotate(this.angles[0]);

         for(int i = 0; i < 4; ++i) {
            float size = this.sizes[0];
            canvas.drawRect(-size, -size, size, size, this.paint);
            canvas.rotate(22.5F);
         }

         // The loop turned the canvas 4 × 22.5° = 90°, so this undoes both that and the layer's
         // angle before the next layer.
         canvas.rotate(-90.0F - this.angles[0]);
         this.paint.setAlpha((int)(0.16D * baseAlpha));
         canvas.rotate(this.angles[1]);

         for(int i = 0; i < 4; ++i) {
            float size = this.sizes[1];
            canvas.drawRect(-size, -size, size, size, this.paint);
            canvas.rotate(22.5F);
         }

         canvas.rotate(-90.0F - this.angles[1]);
         this.paint.setAlpha((int)(baseAlpha * 0.08D));
         canvas.rotate(this.angles[2]);

         for(int i = 0; i < 4; ++i) {
            float size = this.sizes[2];
            canvas.drawRect(-size, -size, size, size, this.paint);
            canvas.rotate(22.5F);
         }

         canvas.rotate(-90.0F - this.angles[2]);
      }

   }

   @Override
   public void update(int[] canvasSizes, long interval, float horizontalTilt, float verticalTilt) {
      for(int i = 0; i < this.angles.length; ++i) {
         // Layer i turns 90° every 3000 + 1000·i interval units; with interval 16, layer 0 gains
         // 0.48°. Wrapping at 90° is seamless because each layer looks the same every 90°.
         this.angles[i] = (float)((this.angles[i] + 90.0D / (i * 1000 + 3000) * interval) % 90.0D);
      }

   }
}
