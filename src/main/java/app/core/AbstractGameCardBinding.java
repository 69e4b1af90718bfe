package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Base binding of a game card: the card, its image and title, and the game, click handler and
 * position it binds.
 */
public abstract class AbstractGameCardBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final TextView titleView;

  @Nullable
  protected GameItemController.GameItem game;

  @Nullable
  protected GameItemController.GameClickCallback clickHandler;

  @Nullable
  protected Integer position;

  protected AbstractGameCardBinding(Object bindingComponent, View root, int localFieldCount,
      CardView cardView, RoundedImageView imageView, TextView titleView) {
    super(bindingComponent, root, localFieldCount);
    this.cardView = cardView;
    this.imageView = imageView;
    this.titleView = titleView;
  }
}
