/*
 * Displays an image in an ImageView: setResource casts the incoming object to Drawable and passes
 * it to setDrawable, so any non-Drawable resource throws ClassCastException.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableTarget extends ViewTarget2 {
    public DrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Object resource) {
        setDrawable((Drawable) resource);
    }

    protected void setDrawable(Drawable drawable) {
        ((ImageView) view).setImageDrawable(drawable);
    }
}
