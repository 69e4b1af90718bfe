/*
 * Data binding for media rows that writes a MediaItemData's title into the text view. setMediaItem
 * sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2; executeBindings clears the
 * flags and writes the text when either bit is set. mMediaItem and titleView come from the
 * MediaItemBinding superclass.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garvolor.casts.lib.MediaItemData;

/**
 * Binds a media row (item_media, episode_item): the item's title in the tagged text view.
 */
public class MediaItemBindingImpl extends MediaItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public MediaItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 is the root, slot 1 the text view tagged binding_1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, null));
  }
  private MediaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x2 drops any pending 0x1, which is harmless because the mask in executeBindings
      // covers both bits.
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
    if (BR.item == variableId) {
      // A value of another type under BR.item fails the cast; any other id gives false.
      setMediaItem((MediaItemData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMediaItem(@Nullable MediaItemData MediaItem) {
    this.mMediaItem = MediaItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MediaItemData mediaItem = mMediaItem;
    // Mask 0x3 covers both bits. Right after construction the flags are 0x2, so the title is
    // written even before an item is set.
    if ((dirtyFlags & 0x3L) != 0) {
      // With no item the text is set to null, so the row shows no title.
      TextViewBindingAdapter.setText(this.titleView, mediaItem != null ? mediaItem.getTitle() : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
