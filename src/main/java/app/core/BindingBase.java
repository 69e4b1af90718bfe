/*
 * Holds the views of one reading row for a data-binding subclass: the constructor passes the
 * component, root and local field count to ViewDataBinding and stores each view it is given in a
 * public final field.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.view.RoundedPaletteImageView;
import com.belmerix.news.lib.view.TimeAgoTextView;

/**
 * Base of the my-news reading row binding (fragment_my_news_reading_item): image, time, two text
 * lines beside a barrier, and the row position the adapter sets.
 */
public abstract class BindingBase extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RoundedPaletteImageView imageView;

  @NonNull
  public final TimeAgoTextView timeAgoText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Boxed so it stays null until a subclass or the adapter sets it; nothing in this class writes
   * it.
   */
  @Nullable
  protected Integer listItemPosition;

  protected BindingBase(Object bindingComponent, View root, int localFieldCount, Barrier barrier,
      RoundedPaletteImageView imageView, TimeAgoTextView timeAgoText, TextView primaryText,
      TextView secondaryText) {
    super(bindingComponent, root, localFieldCount);
    this.barrier = barrier;
    this.imageView = imageView;
    this.timeAgoText = timeAgoText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
