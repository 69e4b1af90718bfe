/*
 * Shows a loaded resource in the wrapped ImageView; onResourceReady casts it to Bitmap, so any
 * other type throws ClassCastException.
 */
package app.core;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageTarget extends BaseViewTarget {
  public BitmapImageTarget(ImageView imageView) {
    super(imageView);
  }

  @Override
  protected void onResourceReady(Object obj) {
    showBitmap((Bitmap) obj);
  }

  protected void showBitmap(Bitmap bitmap) {
    ((ImageView) this.view).setImageBitmap(bitmap);
  }
}
