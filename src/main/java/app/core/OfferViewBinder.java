package app.core;

import android.view.View;

/**
 * Adds item binding by view, binding and position to what Callback2 declares.
 */
public interface OfferViewBinder extends Callback2 {
    void bindItemView(View view, ViewHolderBinding viewBinding, int position);
}
