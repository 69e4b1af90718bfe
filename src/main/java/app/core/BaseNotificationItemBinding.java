/*
 * Stores the notification row's five views as the concrete binding passes them. It also keeps the
 * view model, click handler and row position as protected fields that the subclass fills and its
 * layout expressions read.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.news.lib.view.TimeAgoTextView;

/**
 * Base of the notification row binding (fragment_news_notifications_notification_item): image,
 * title, source and time, with the row's view model, click handler and position.
 */
public abstract class BaseNotificationItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView o;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TimeAgoTextView time;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView title;

  @Nullable
  protected NotificationViewModel viewModel;

  @Nullable
  protected ClickHandler clickHandler;

  @Nullable
  protected Integer listItemPosition;

  /**
   * Three of the views are TextViews (o, source, title), so the argument order must follow the
   * subclass's mapping; a swap still compiles.
   */
  protected BaseNotificationItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView o, RoundedImageView image, TimeAgoTextView time, TextView source, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.o = o;
    this.image = image;
    this.time = time;
    this.source = source;
    this.title = title;
  }
}
