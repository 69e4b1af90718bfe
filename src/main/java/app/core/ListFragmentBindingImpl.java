/*
 * Data binding for a list screen that includes app_bar. The recycler's adapter is the viewModel
 * variable, a BindingItemAdapter, and the included AppBarBinding is a child binding.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings are all passed on to
 * the app bar, so parent and child stay in step.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.view.LogoProgressBar;

/**
 * Binding of r0, a list page under its app bar: the view model is the list's adapter. Dirty bits:
 * 0x1 appBar, 0x2 viewModel, 0x4 full rebind.
 */
public class ListFragmentBindingImpl extends ListFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The root, slot 0, includes app_bar, whose binding goes into slot 2.
    sIncludes.setIncludes(0, new String[] {"app_bar"}, new int[] {2},
        new int[] {R.layout.app_bar});
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
  }

  public ListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: root, recycler, app bar, container and progress bar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 covers the app bar, watched as local field 0.
    super(bindingComponent, root, 1
        , (AppBarBinding) bindings[2]
        , (FrameLayout) bindings[3]
        , (CoordinatorLayout) bindings[0]
        , (LogoProgressBar) bindings[4]
        , (RecyclerView) bindings[1]
        );
    // Registers the app bar as a contained binding; onFieldChange sees its changes as local field
    // 0.
    setContainedBinding(this.appBar);
    this.coordinator.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // The child is invalidated too, so a full rebind redraws the app bar.
    appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending if this binding or the app bar has work left.
    return appBar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.viewModel == variableId) {
      // A value of any other type under BR.viewModel fails the cast with ClassCastException.
      setViewModel((BindingItemAdapter) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable BindingItemAdapter viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    appBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppBar((AppBarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeAppBar(AppBarBinding appBar, int fieldId) {
    // Only a whole-object change of the app bar counts. It sets 0x1, which requests a rebind but
    // does not reset the adapter.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x6 is the viewModel bit 0x2 plus the full-rebind bit 0x4. Flags 0x1 (app bar only)
    // skip this; flags 0x2 set the adapter, which may be null.
    if ((dirtyFlags & 0x6L) != 0) {
      // this.recyclerView.setAdapter(viewModel)
      this.recyclerView.setAdapter(viewModel);
    }
    // Runs on every pass, whatever the flags are.
    executeBindingsOn(appBar);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
