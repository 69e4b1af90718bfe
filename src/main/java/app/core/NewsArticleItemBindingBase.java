/*
 * Holds the view references and bound variables of a small-image article card. The constructor
 * passes the binding component, root and local field count to ViewDataBinding, then stores each
 * child view in a final field, so the references stay fixed for the binding's whole life.
 * Subclasses fill item, presenter and listItemPosition.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.news.lib.view.TimeAgoTextView;

/**
 * Base of the small-image news article card binding (news_item_article_small_image): image,
 * source, title, time, share and overflow buttons, with the row's article, presenter and position.
 */
public abstract class NewsArticleItemBindingBase extends ViewDataBinding {
  @NonNull
  public final RoundedImageView articleImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ImageView overflowButton;

  @NonNull
  public final TimeAgoTextView timeAgoText;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final RoundedSquareImageView favIcon;

  @NonNull
  public final LinearLayout sourceLayout;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView titleText;

  /**
   * item, presenter and listItemPosition start null and stay null until something sets them, so
   * code reading them has to handle null.
   */
  @Nullable
  protected NewsArticleItem2 item;

  @Nullable
  protected ArticleListener presenter;

  /**
   * The position is a boxed Integer, so a position that was never set reads as null, not as 0.
   */
  @Nullable
  protected Integer listItemPosition;

  protected NewsArticleItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      RoundedImageView articleImage, Barrier barrier, LinearLayout buttonLayout,
      ImageView overflowButton, TimeAgoTextView timeAgoText, ImageView shareButton,
      RoundedSquareImageView favIcon, LinearLayout sourceLayout, TextView sourceText,
      TextView titleText) {
    // The local field count tells ViewDataBinding how many observable fields to track, so it has
    // to match what the subclass registers.
    super(bindingComponent, root, localFieldCount);
    this.articleImage = articleImage;
    this.barrier = barrier;
    this.buttonLayout = buttonLayout;
    this.overflowButton = overflowButton;
    this.timeAgoText = timeAgoText;
    this.shareButton = shareButton;
    this.favIcon = favIcon;
    this.sourceLayout = sourceLayout;
    this.sourceText = sourceText;
    this.titleText = titleText;
  }
}
