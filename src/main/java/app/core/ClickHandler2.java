package app.core;

import android.view.View;

/**
 * The click listener a binding hands its views for layout click expressions: each click is passed
 * back to the binding with the source id the binding gave it, so one callback serves every view.
 */
public final class ClickHandler2 implements View.OnClickListener {
  final ClickCallback mListener;
  final int mSourceId;

  public ClickHandler2(ClickCallback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface ClickCallback {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
