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
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public LayoutTextSettingsListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private LayoutTextSettingsListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ToggleButton) bindings[0]
        );
    this.toggle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    this.mListItemData = ListItemData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listItemData);
    super.requestRebind();
  }

  @Override
  public void setListItemClickCallback(@Nullable TextSettingsItemCallback ListItemClickCallback) {
    this.mListItemClickCallback = ListItemClickCallback;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listItemClickCallback);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UiTextSettingsModel listItemData = mListItemData;
    // 0x1 data, 0x4 full rebind.
    if ((dirtyFlags & 0x5L) != 0) {
      if (listItemData != null) {
        String text = this.toggle.getContext().getString(listItemData.getText());
        this.toggle.setText(text);
        this.toggle.setTextOn(text);
        this.toggle.setTextOff(text);
      }
    }
    // The listener reads the row's data and callback when tapped, so a later rebind is seen.
    if ((dirtyFlags & 0x4L) != 0) {
      this.toggle.setOnClickListener(view -> {
        TextSettingsItemCallback callback = mListItemClickCallback;
        UiTextSettingsModel item = mListItemData;
        if (callback != null && item != null) {
          callback.itemClicked(item);
        }
      });
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
