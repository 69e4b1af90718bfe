package app.core;

import android.view.View;

/**
 * Adds item binding by view, binding and position to what Callback declares.
 */
public interface OfferViewBinder extends Callback {
    void bindItemView(View view, ViewHolderBinding viewBinding, int position);
}
