/*
 * Holds the button row's text view and the ButtonAction its layout reads. The concrete binding
 * implements setButtonAction, and getButtonAction returns only what that setter stored in
 * objButtonAction.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.model.ButtonAction;

/**
 * Base binding of fragment_my_news_button_item: the button's text view and the button action
 * variable.
 */
public abstract class BaseDataBinding extends ViewDataBinding {

  @NonNull
  public final TextView button;

  /**
   * Null until the subclass setter stores an action.
   */
  @Nullable
  protected ButtonAction objButtonAction;

  protected BaseDataBinding(Object bindingComponent, View root, int localFieldCount,
      TextView button) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
  }

  @Nullable
  public ButtonAction getButtonAction() {
    return objButtonAction;
  }

  public abstract void setButtonAction(@Nullable ButtonAction buttonAction);
}
