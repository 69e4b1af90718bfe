/*
 * Data binding for the podcast player layout, whose ConstraintLayout root holds artwork, titles, a
 * seek bar with times, two barriers and four playback buttons. mapBindings fills a 13-slot array
 * from the id table built in the static block, and the private constructor hands those slots to
 * the superclass fields. The only variable is the player view model. Setting it or invalidating
 * marks bits in mDirtyFlags and requests a rebind, and executeBindings only clears those bits.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;

public class PodcastPlayerBindingImpl extends PodcastPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the tagged root; the views with ids fill the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Each number is the index in the bindings array that the private constructor reads, so
    // renumbering here needs the same change there.
    sViewsWithIds.put(R.id.artwork, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.subtitle, 3);
    sViewsWithIds.put(R.id.text_barrier, 4);
    sViewsWithIds.put(R.id.progress, 5);
    sViewsWithIds.put(R.id.elapsed, 6);
    sViewsWithIds.put(R.id.duration, 7);
    sViewsWithIds.put(R.id.controls_barrier, 8);
    sViewsWithIds.put(R.id.skip_back, 9);
    sViewsWithIds.put(R.id.rewind, 10);
    sViewsWithIds.put(R.id.action, 11);
    sViewsWithIds.put(R.id.skip_forward, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public PodcastPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the slot count: the root at 0 plus the twelve views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private PodcastPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass constructor's parameter order, not slot order: title is slot
    // 2, rewind is slot 10, and so on.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageButton) bindings[10]
        , (androidx.constraintlayout.widget.Barrier) bindings[8]
        , (android.widget.Button) bindings[11]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.SeekBar) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.Barrier) bindings[4]
        , (android.widget.ImageButton) bindings[12]
        , (android.widget.ImageButton) bindings[9]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The dirty field starts as all ones; this call replaces it with 0x2 and schedules the first
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Any other id returns false, telling the caller this layout has no such variable.
    if (BR.viewModel == variableId) {
      setViewModel((com.garvolor.casts.lib.ui.podcastplayer.PodcastPlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.garvolor.casts.lib.ui.podcastplayer.PodcastPlayerViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so there is nothing to react to.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The layout binds no expressions: its views are set up by the fragment.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
