/*
 * Binds a news article row: the article's image, title and source text, and a click listener on
 * the row container. Setters store a variable, raise its dirty bit and request a rebind.
 * executeBindings then takes and clears the bits under the lock and pushes only the changed values
 * to the views. The article item is observed as local field 0, so its change notifications mark it
 * dirty again. Clicks read the handler, position and article when they happen.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.databinding.BindingAdapters;

public class NewsItemBinding extends NewsItemBindingBase  implements ClickHandler2.ClickCallback {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = null;
  // views
  private final ConstraintLayout container;
  private final android.view.View.OnClickListener clickListener;

  public NewsItemBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects four views: slot 0 is the root container, and slots 1 to 3 are the
    // image and the two text views cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }
  private NewsItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (RoundedImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.image.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    this.sourceText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new ClickHandler2(this, 1);
    // Marks everything dirty, so the first binding pass fills in the views and attaches the click
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone is enough: executeBindings tests 0x9 for the article views and 0x8 for the
        // listener, so both branches run.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.clickHandler == variableId) {
      setClickHandler((ArticleListener) variable);
    }
    else if (BR.listItemPosition == variableId) {
      setListItemPosition((java.lang.Integer) variable);
    }
    else if (BR.article == variableId) {
      setArticleItem((NewsArticleItem2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClickHandler(ArticleListener ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      // Flag 0x2 is never tested in executeBindings, so this rebind changes no view; the new
      // handler is used from the next click.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }
  public void setArticleItem(NewsArticleItem2 ArticleItem) {
    // Registers the item as observed local field 0 in place of any earlier article, so its later
    // notifications arrive in onFieldChange.
    updateRegistration(0, ArticleItem);
    this.articleItem = ArticleItem;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.article);
    super.requestRebind();
  }
  public void setListItemPosition(java.lang.Integer ListItemPosition) {
    this.listItemPosition = ListItemPosition;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.listItemPosition);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        return onArticleChanged((NewsArticleItem2) object, fieldId);
      }
    }
    return false;
  }
  private boolean onArticleChanged(NewsArticleItem2 object, int fieldId) {
    // Only a change to all properties marks the article dirty; a notification for a single
    // property returns false and triggers no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the bits under the lock, so a setter called while binding runs raises
        // its bit again for the next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    NewsArticleItem2 article = articleItem;
    java.lang.String articleString = null;
    java.lang.String articleTitle = null;
    NewsArticle articleArticle = null;

    if ((dirtyFlags & 0x9L) != 0) {
        // A null article or a null nested article leaves the image and both texts bound to null.
        if (article != null) {
            // read article.article
            articleArticle = article.getArticle();
        }


        if (articleArticle != null) {
            // read article.article.title and article.article.source
            articleTitle = articleArticle.getTitle();
            articleString = articleArticle.getSource();
        }
    }
    if ((dirtyFlags & 0x9L) != 0) {
        BindingAdapters.bindNewsArticle(this.image, articleArticle);
        TextViewBindingAdapter.setText(this.sourceText, articleString);
        TextViewBindingAdapter.setText(this.titleText, articleTitle);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        this.container.setOnClickListener(clickListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // clickHandler
    ArticleListener clickHandler = this.clickHandler;
    // listItemPosition
    java.lang.Integer listItemPosition = this.listItemPosition;
    // article
    NewsArticleItem2 article = articleItem;

    if (clickHandler != null) {
        // safeUnbox turns a null position into 0, and the article passed is null if none was ever
        // set.
        clickHandler.onArticleClick(callbackArg_0, article, safeUnbox(listItemPosition));
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): listItemPosition
        flag 3 (0x8L): null
        flag mapping end*/
}
