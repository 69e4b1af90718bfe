package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Base binding of activity_news_push_article_item, an article row: its image, source and title
 * views, and the article, the click handler and the row position it binds.
 */
public abstract class NewsItemBindingBase extends ViewDataBinding {

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView titleText;

  @Nullable
  protected NewsArticleItem2 articleItem;

  @Nullable
  protected ArticleListener clickHandler;

  @Nullable
  protected Integer listItemPosition;

  protected NewsItemBindingBase(Object bindingComponent, View root, int localFieldCount,
      RoundedImageView image, TextView sourceText, TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.image = image;
    this.sourceText = sourceText;
    this.titleText = titleText;
  }
}
