/*
 * Binds the mini player to its view model: executeBindings reads the model's nowPlaying and hidden
 * LiveData, observes both, and from them sets the root's visibility, the title text and the
 * play/pause icon. Setting the model, a change of either LiveData, or invalidateAll each set a bit
 * in mDirtyFlags under the binding's lock and ask for a rebind; executeBindings clears all bits
 * and redraws everything whichever bit was set.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;

public class BottomPlayerBindingImpl extends BottomPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the tagged root; the views with ids fill the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cover, 1);
    sViewsWithIds.put(R.id.play_pause, 2);
    sViewsWithIds.put(R.id.next, 3);
    sViewsWithIds.put(R.id.dismiss, 4);
    sViewsWithIds.put(R.id.now_playing_title, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView nowPlayingTitle;

  public BottomPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BottomPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, one for each LiveData that executeBindings observes.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.ImageButton) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nowPlayingTitle = (android.widget.TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 stands for everything dirty; it is apart from the model (0x1), nowPlaying (0x2) and
      // hidden (0x4) bits.
      mDirtyFlags = 0x8L;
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
    if (BR.viewModel == variableId) {
      setViewModel((com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells listeners of this binding's viewModel property, then schedules the rebind that picks
    // up the new model's LiveData.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the view model's nowPlaying, field 1 its hidden; a new value marks its bit dirty.
    if ((localFieldId == 0 || localFieldId == 1) && fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= localFieldId == 0 ? 0x2L : 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared before reading, so a change that arrives during this pass sets a bit again and
      // gets its own rebind.
      mDirtyFlags = 0;
    }
    com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel.PlayerState> nowPlaying =
        viewModel != null ? viewModel.getNowPlaying() : null;
    androidx.lifecycle.LiveData<Boolean> hidden = viewModel != null ? viewModel.getHidden() : null;
    // Swaps the observed LiveData for the current model's; passing null when there is no model
    // stops observing that slot.
    updateLiveDataRegistration(0, nowPlaying);
    updateLiveDataRegistration(1, hidden);
    // Example: with a state loaded and hidden's value null, safeUnbox gives false and the player
    // shows; a null hidden LiveData hides it.
    com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel.PlayerState state = nowPlaying != null ? nowPlaying.getValue() : null;
    // The mini player shows while an episode is loaded and it was not dismissed.
    this.mboundView0.setVisibility(state == null || hidden == null || safeUnbox(hidden.getValue()) ? View.GONE : View.VISIBLE);
    this.nowPlayingTitle.setText(state != null ? state.getTitle() : null);
    // Example: a playing state shows the pause icon; a paused state or no state at all shows play.
    this.playPause.setImageResource(state != null && state.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
