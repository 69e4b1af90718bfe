/*
 * Concrete binding for the jobs search page that gives callers the chip group and can inflate the
 * page itself. The static block assigns slot 1 to the chip_group id, and the constructors map and
 * cast the views. Because nothing is bound, the dirty flag only tracks whether a rebind is
 * pending.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.belmerix.news.lib.R;

/**
 * Exposes the views of fragment_jobs_search that have ids; the layout binds no variables.
 */
public class FragmentJobsSearchBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.chip_group, 1);
  }

  @NonNull
  public final ChipGroup chipGroup;

  public FragmentJobsSearchBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Uses two slots: the root at 0 and the chip group at 1. mapBindings fills them from the
    // static id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentJobsSearchBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.chipGroup = (ChipGroup) bindings[1];
    ((View) bindings[0]).setTag(null);
    // The root's mapping tag has just been cleared; setRootTag now ties the root view to this
    // binding. The root is not kept in a field.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentJobsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentJobsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the jobs search layout with the given parent and attach choice, and
    // returns it as this type.
    return ViewDataBinding.<FragmentJobsSearchBinding>inflateInternal(inflater, R.layout.fragment_jobs_search, root, attachToRoot, component);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Set to 0x1 so that the first rebind is pending. During construction this overwrites the
      // field's all-ones starting value.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id, because there is no variable to set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
