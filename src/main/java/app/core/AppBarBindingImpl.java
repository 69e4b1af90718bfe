/*
 * Maps the title and description views of an app bar layout into AppBarBinding's fields; the root
 * is an AppBarLayout. The binding writes nothing to these views. Its dirty bit only marks that a
 * first pass is pending until executeBindings clears it.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of app_bar, the title and description over a list page. No variables are set.
 */
public class AppBarBindingImpl extends AppBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // title takes slot 1 and description slot 2; slot 0 is the root.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.description, 2);
  }

  @NonNull
  private final AppBarLayout mboundView0;

  private long mDirtyFlags = -1L;

  public AppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: root, title and description.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private AppBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // AppBarBinding takes description before title, so slot 2 is passed first and slot 1 second;
    // swapping them would put the title text view in the description field.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (AppBarLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single bit 0x1 stands for the pending first pass.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so every id gives false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the bits; no view is touched.
      mDirtyFlags = 0;
    }
  }
}
