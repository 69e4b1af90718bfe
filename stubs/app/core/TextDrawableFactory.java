/*
 * Stand-in for TextDrawable (letter tiles like the Gmail app's), which no registry serves; the app
 * names it under this name in app.core. See ColorPalette.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** A drawable that draws text centred on a shape of one colour. */
public class TextDrawableFactory extends Drawable {

    private final String text;
    private final int radius;
    private final int width;
    private final int height;
    private final int fontSize;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawableFactory(Builder builder, String text, int color, int radius) {
        this.text = text;
        this.radius = radius;
        this.width = builder.width;
        this.height = builder.height;
        this.fontSize = builder.fontSize;
        shapePaint.setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, builder.bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRoundRect(new RectF(bounds), radius, radius, shapePaint);
        textPaint.setTextSize(fontSize > 0 ? fontSize : Math.min(bounds.width(), bounds.height()) / 2f);
        float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /** Collects the text's look and the tile's size, then builds a tile. */
    public static class Builder {
        private int width = -1;
        private int height = -1;
        private int fontSize = -1;
        private int textColor = 0xffffffff;
        private boolean bold;

        public Builder rect() {
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder fontSize(int size) {
            fontSize = size;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** A tile with rounded corners of the given radius (px). */
        public TextDrawableFactory buildRound(String text, int color, int radius) {
            return new TextDrawableFactory(this, text, color, radius);
        }
    }
}
