/*
 * Binds a UiTextSettingsModel and a TextSettingsItemCallback to a root ToggleButton. The setters
 * mark bit 0x1 or 0x2 under the lock and request a rebind. executeBindings snapshots and clears
 * the flags, resolves the model's text id to a string through the root's Context, writes it as the
 * toggle's label and attaches the tap listener. The model is watched in observable slot 0, and
 * only whole-object notices mark it dirty.
 */
package com.belmerix.common_library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.share.data.models.UiTextSettingsModel;
import com.belmerix.common_library.share.fragments.TextSettingsItemCallback;

public class LayoutTextSettingsListItemBindingImpl extends LayoutTextSettingsListItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ToggleButton mboundView0;
  // listeners
  private OnClickListenerImpl mListItemClickCallbackItemClickedAndroidViewViewOnClickListener;

  public LayoutTextSettingsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Only the root is mapped, so the array has one entry, the ToggleButton at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private LayoutTextSettingsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.mboundView0 = (ToggleButton) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the invalidate-all bit inside the 0x7 mask, so the first pass sets the label and
      // listener.
      mDirtyFlags = 0x4L;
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
    if (BR.listItemData == variableId) {
      setListItemData((UiTextSettingsModel) variable);
    }
    else if (BR.listItemClickCallback == variableId) {
      setListItemClickCallback((TextSettingsItemCallback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListItemData(@Nullable UiTextSettingsModel ListItemData) {
    // Slot 0 now observes the new model instead of the old one.
    updateRegistration(0, ListItemData);
    this.mListItemData = ListItemData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listItemData);
    super.requestRebind();
  }

  @Override
  public void setListItemClickCallback(@Nullable TextSettingsItemCallback ListItemClickCallback) {
    // The callback is not observed; replacing it is the only way to mark bit 0x2.
    this.mListItemClickCallback = ListItemClickCallback;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listItemClickCallback);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeListItemData((UiTextSettingsModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeListItemData(UiTextSettingsModel ListItemData, int fieldId) {
    // Only BR._all counts. A notice for one property returns false and leaves the label as it is.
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
      // Taking and zeroing the flags together lets a setter running during the pass set a bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UiTextSettingsModel listItemData = mListItemData;
    TextSettingsItemCallback listItemClickCallback = mListItemClickCallback;
    String listItemDataText = null;
    View.OnClickListener clickListener = null;

    // 0x7 is data (0x1), callback (0x2) and invalidate-all (0x4). For example, a new callback
    // alone gives 0x2 & 0x7 = 0x2, which also redoes the label.
    if ((dirtyFlags & 0x7L) != 0) {
      if (listItemData != null) {
        // getText must return a valid string resource id, since Context.getString throws
        // Resources.NotFoundException for an unknown id. With null data the label stays null.
        listItemDataText = getRoot().getContext().getString(listItemData.getText());
      }
      // Without both the callback and the data, clickListener is null and the toggle's listener is
      // cleared below.
      if (listItemClickCallback != null && listItemData != null) {
        if (mListItemClickCallbackItemClickedAndroidViewViewOnClickListener == null) {
          mListItemClickCallbackItemClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        clickListener = mListItemClickCallbackItemClickedAndroidViewViewOnClickListener.setValue(listItemClickCallback, listItemData);
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // A toggle shows textOn or textOff, never its plain text, so the label goes to both.
      this.mboundView0.setTextOn(listItemDataText);
      this.mboundView0.setTextOff(listItemDataText);
      this.mboundView0.setText(listItemDataText);
      this.mboundView0.setOnClickListener(clickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {
    private TextSettingsItemCallback value;
    private UiTextSettingsModel item;

    public OnClickListenerImpl setValue(TextSettingsItemCallback value, UiTextSettingsModel item) {
      this.value = value;
      this.item = item;
      // Returns null for a null callback, which removes the listener when passed on.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Only the model is handed over. The toggle's own checked state is not passed to the
      // callback.
      this.value.itemClicked(item);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listItemData
      flag 1 (0x2L): listItemClickCallback
      flag 2 (0x4L): null
  flag mapping end*/
}
