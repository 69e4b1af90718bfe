/*
 * Keeps the control item's icon, title and click handler in step with a UiControlModel and a
 * ControlItemCallback. Each setter ORs its bit into mDirtyFlags under the instance lock and
 * requests a rebind. executeBindings then takes and clears the flags in one locked step and, if
 * any masked bit is set, rewrites every view together. The model also sits in observable slot 0,
 * so a whole-object change notice marks it dirty again without another setter call.
 */
package com.belmerix.common_library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.share.data.models.UiControlModel;
import com.belmerix.common_library.share.fragments.ControlItemCallback;

public class LayoutControlListItemBindingImpl extends LayoutControlListItemBinding  {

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
  private final LinearLayout mboundView0;
  // listeners
  private OnClickListenerImpl mListItemClickCallbackItemClickedAndroidViewViewOnClickListener;

  public LayoutControlListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 3 views: index 0 is the root LinearLayout, 1 the icon and 2
    // the title, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutControlListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.imgControl.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.txtControl.setTag(null);
    setRootTag(root);
    // Starting from the invalidate-all bit makes the first pass fill every view even if no
    // variable is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 0x8 is the invalidate-all bit and lies inside the 0xb mask, so
      // the next pass rewrites all views.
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
    if (BR.listItemData == variableId) {
      setListItemData((UiControlModel) variable);
    }
    else if (BR.listItemClickCallback == variableId) {
      setListItemClickCallback((ControlItemCallback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListItemData(@Nullable UiControlModel ListItemData) {
    // Moves observable slot 0 from the old model to the new one, so only the current model's
    // notices reach onFieldChange.
    updateRegistration(0, ListItemData);
    this.mListItemData = ListItemData;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listItemData);
    super.requestRebind();
  }

  @Override
  public void setListItemClickCallback(@Nullable ControlItemCallback ListItemClickCallback) {
    // The callback is not registered for notices; only another call to this setter marks it dirty.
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
        return onChangeListItemData((UiControlModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeListItemData(UiControlModel ListItemData, int fieldId) {
    // Only a whole-object notice (BR._all) marks the data dirty. A notice naming a single property
    // returns false and leaves the views unchanged.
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
      // Because the flags are read and cleared together under the lock, a setter that runs
      // mid-pass sets a fresh bit and gets a later pass of its own.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UiControlModel listItemData = mListItemData;
    ControlItemCallback listItemClickCallback = mListItemClickCallback;
    int listItemDataTitle = 0;
    int listItemDataImage = 0;
    View.OnClickListener clickListener = null;

    // 0xb is 0x1 | 0x2 | 0x8. For example, a new callback leaves flags 0x2, and 0x2 & 0xb = 0x2,
    // so the icon and title are rewritten along with the listener.
    if ((dirtyFlags & 0xbL) != 0) {
      if (listItemData != null) {
        listItemDataTitle = listItemData.getTitle();
        listItemDataImage = listItemData.getImage();
      }
      // A handler exists only when both the callback and the data are present. Otherwise
      // clickListener stays null and the root's listener is removed below.
      if (listItemClickCallback != null && listItemData != null) {
        if (mListItemClickCallbackItemClickedAndroidViewViewOnClickListener == null) {
          mListItemClickCallbackItemClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
        }
        clickListener = mListItemClickCallbackItemClickedAndroidViewViewOnClickListener.setValue(listItemClickCallback, listItemData);
      }
    }
    if ((dirtyFlags & 0xbL) != 0) {
      // A zero id skips the call, so with null data the icon and title keep whatever they last
      // showed.
      if (listItemDataImage != 0) {
        BindingsKt.setImage(this.imgControl, listItemDataImage);
      }
      this.mboundView0.setOnClickListener(clickListener);
      if (listItemDataTitle != 0) {
        this.txtControl.setText(listItemDataTitle);
      }
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {
    private ControlItemCallback value;
    private UiControlModel item;

    /**
     * Returns null for a null callback, so the result can go straight to setOnClickListener.
     */
    public OnClickListenerImpl setValue(ControlItemCallback value, UiControlModel item) {
      this.value = value;
      this.item = item;
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Passes the stored model and the tapped view to the callback.
      this.value.itemClicked(item, arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listItemData
      flag 1 (0x2L): listItemClickCallback
      flag 3 (0x8L): null
  flag mapping end*/
}
