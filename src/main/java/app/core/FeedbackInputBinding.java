/*
 * Holds the feedback dialog's text field for callers and offers inflate helpers that build the
 * layout and return its binding. A concrete subclass supplies the rebind logic. The shorter
 * inflate overloads all pass into the four-argument one.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;

/**
 * Binding for the feedback dialog's text field.
 */
public abstract class FeedbackInputBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, from the slot that FeedbackInputBindingImpl maps to the
   * input_body id.
   */
  @NonNull
  public final android.widget.EditText inputBody;

  protected FeedbackInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText inputBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputBody = inputBody;
  }

  @NonNull
  public static FeedbackInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the feedback input layout with the given parent and attach choice,
    // and returns the binding as this type.
    return ViewDataBinding.<FeedbackInputBinding>inflateInternal(inflater, R.layout.casts_dialog_feedback_input, root, attachToRoot, component);
  }
}
