/*
 * Binds the news article screen's layout to the view fields of NewsArticleBinding. Fourteen views
 * are located through an id-to-slot map and handed to the superclass constructor in the order it
 * expects, with the root coordinator in slot 0. The only variable, the NewsArticleActivity, is
 * stored by setActivity but feeds no view, so a rebind only clears the dirty flags.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;

public class ActivityNewsArticleBinding extends NewsArticleBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps view ids to slots in the bindings array. Slot 0 is the root coordinator.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slots 1 to 13 must match the casts in the private constructor. Moving a slot here without
    // moving its cast makes that cast fail or hands the wrong view to the superclass.
    viewIdMap.put(R.id.ad_view, 1);
    viewIdMap.put(R.id.app_bar, 2);
    viewIdMap.put(R.id.bottom_bar, 3);
    viewIdMap.put(R.id.comment_bar, 4);
    viewIdMap.put(R.id.progress_bar, 5);
    viewIdMap.put(R.id.content_container, 6);
    viewIdMap.put(R.id.divider, 7);
    viewIdMap.put(R.id.web_container, 8);
    viewIdMap.put(R.id.search_bar, 9);
    viewIdMap.put(R.id.toolbar, 10);
    viewIdMap.put(R.id.web_view, 11);
    viewIdMap.put(R.id.ad_container, 12);
    viewIdMap.put(R.id.overlay, 13);
  }

  public ActivityNewsArticleBinding(DataBindingComponent bindingComponent, View root) {
    // 14 is the slot count: the root in slot 0 plus the 13 mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIdMap));
  }
  private ActivityNewsArticleBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass constructor's order, not slot order. The coordinator from
    // slot 0 is passed tenth, between the search bar and the toolbar.
    super(bindingComponent, root, 0, (com.belmerix.ads.ui.LifecycleAwareNativeAdView) bindings[1]
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (app.core.CommentBarHolder) bindings[3]
        , (com.belmerix.news.lib.view.CommentBar) bindings[4]
        , (com.belmerix.news.lib.view.LogoProgressBar) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.view.View) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (com.belmerix.news.lib.view.SearchBar) bindings[9]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.Toolbar) bindings[10]
        , (com.belmerix.news.lib.view.ObservableWebView) bindings[11]
        , (android.widget.FrameLayout) bindings[12]
        , (android.view.View) bindings[13]
        );
    // coordinator is the superclass field that holds slot 0, so this clears the root's tag before
    // setRootTag attaches the binding.
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit; 0x1 belongs to the activity variable.
        dirtyFlags = 0x2L;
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
    // Only the activity id is accepted; any other id returns false.
    if (BR.activity == variableId) {
        setActivity((NewsArticleActivity) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(NewsArticleActivity activity) {
    // Stores the activity without setting a dirty bit or requesting a rebind, since no view
    // expression reads it.
    this.activity = activity;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The activity variable is bound to no view expression, so there is nothing to update.
        this.dirtyFlags = 0;
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
        flag mapping end*/
}
