package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the card row bindings (native_ad_container_item): the card root, its text view and the
 * row position the adapter sets.
 */
public abstract class CardItemBindingBase extends ViewDataBinding {
  @NonNull
  public final TextView a;

  @NonNull
  public final CardView cardView;

  @Nullable
  protected Integer mListItemPosition;

  protected CardItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      TextView a, CardView cardView) {
    super(bindingComponent, root, localFieldCount);
    this.a = a;
    this.cardView = cardView;
  }
}
