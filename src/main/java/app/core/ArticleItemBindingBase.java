/*
 * Holds the reading-list row's views, handed in by the concrete binding from its mapped views, and
 * the three variables the row's layout expressions read. The subclass fills those variables and
 * drives rebinding.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.news.lib.view.TimeAgoTextView;

/**
 * Base of the reading list row binding (fragment_reading_list_article_item): image, logo, source,
 * title, time and overflow, the swipe container, with the row's item, click handler and position.
 */
public abstract class ArticleItemBindingBase extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView o;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView overflow;

  @NonNull
  public final TimeAgoTextView timeAgo;

  @NonNull
  public final TextView source;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View container;

  @NonNull
  public final TextView title;

  /**
   * Article, click handler and position stay null until the subclass stores them; the position is
   * boxed so it can be unset too.
   */
  @Nullable
  protected ArticleItem article;

  @Nullable
  protected ArticleClickListener2 clickHandler;

  @Nullable
  protected Integer listItemPosition;

  /**
   * Views arrive in the concrete binding's slot order; o, source and title are all TextViews, so a
   * swapped argument still compiles but puts a view in the wrong field.
   */
  protected ArticleItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      Barrier barrier, TextView o, RoundedImageView image, ImageView overflow,
      TimeAgoTextView timeAgo, TextView source, ImageView logo, View container, TextView title) {
    super(bindingComponent, root, localFieldCount);
    this.barrier = barrier;
    this.o = o;
    this.image = image;
    this.overflow = overflow;
    this.timeAgo = timeAgo;
    this.source = source;
    this.logo = logo;
    this.container = container;
    this.title = title;
  }
}
