/*
 * Data-binding implementation driven by a 9-bit dirty mask. Each setter ORs in its bit and
 * requests a rebind, and a LiveData change from the view model sets bit 0 or 1. executeBindings
 * takes and clears the mask under the lock, then updates only the views whose inputs changed.
 * mapBindings locates all views once into a 15-slot array. The constructor ends with invalidateAll
 * so the first pass writes every bound view.
 */
package com.belmerix.common_library.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.R;
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;
import com.belmerix.common_library.share.ShareViewModel;

public class ImageShareMainFragmentBindingImpl extends ImageShareMainFragmentBinding  {

  /**
   * Null because this layout has no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps ids of views that have no binding expression to slots 6 through 14. Slots 0 through 5
    // are the root and the expression-bound views, which mapBindings finds by their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_share_container, 6);
    sViewsWithIds.put(R.id.layout_container, 7);
    sViewsWithIds.put(R.id.img_show_attribution, 8);
    sViewsWithIds.put(R.id.settings_layout, 9);
    sViewsWithIds.put(R.id.font_size_spinner, 10);
    sViewsWithIds.put(R.id.hide_button, 11);
    sViewsWithIds.put(R.id.reset_button, 12);
    sViewsWithIds.put(R.id.preview_container, 13);
    sViewsWithIds.put(R.id.img_preview, 14);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ImageShareMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 is the total slot count, covering indices 0 through 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ImageShareMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: the view model's mainImage (0) and messageText (1).
    super(bindingComponent, root, 2
        , (ImageView) bindings[1]
        , (Spinner) bindings[10]
        , (Button) bindings[11]
        , (ImageView) bindings[14]
        , (ImageView) bindings[8]
        , (ConstraintLayout) bindings[7]
        , (FrameLayout) bindings[6]
        , (FrameLayout) bindings[13]
        , (RecyclerView) bindings[3]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[5]
        , (Button) bindings[12]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[2]
        );
    // The tags were needed only by mapBindings to locate these views. Clearing them leaves getTag
    // free for the app.
    this.backgroundImage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerControls.setTag(null);
    this.recyclerPhotos.setTag(null);
    this.recyclerView.setTag(null);
    this.txtMessage.setTag(null);
    // Stores this binding on the root, so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 8 alone forces a full pass, because every mask tested in executeBindings includes
      // 0x100.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from any setter or LiveData change until the next executeBindings clears the mask.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids this layout does not declare, so callers can tell an unknown variable
    // from one set to null.
    boolean variableSet = true;
    if (BR.photosAdapter == variableId) {
      setPhotosAdapter((MultiTypeDataBoundAdapter) variable);
    }
    else if (BR.controlsAdapter == variableId) {
      setControlsAdapter((MultiTypeDataBoundAdapter) variable);
    }
    else if (BR.textSettingsAdapter == variableId) {
      setTextSettingsAdapter((MultiTypeDataBoundAdapter) variable);
    }
    else if (BR.controlsLayoutManager == variableId) {
      setControlsLayoutManager((RecyclerView.LayoutManager) variable);
    }
    else if (BR.textSettingsLayoutManager == variableId) {
      setTextSettingsLayoutManager((RecyclerView.LayoutManager) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((ShareViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPhotosAdapter(@Nullable MultiTypeDataBoundAdapter PhotosAdapter) {
    this.mPhotosAdapter = PhotosAdapter;
    synchronized(this) {
      // Sets bit 2. executeBindings tests 0x104, so only recyclerPhotos' adapter is reset.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.photosAdapter);
    super.requestRebind();
  }

  @Override
  public void setControlsAdapter(@Nullable MultiTypeDataBoundAdapter ControlsAdapter) {
    this.mControlsAdapter = ControlsAdapter;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.controlsAdapter);
    super.requestRebind();
  }

  @Override
  public void setTextSettingsAdapter(@Nullable MultiTypeDataBoundAdapter TextSettingsAdapter) {
    this.mTextSettingsAdapter = TextSettingsAdapter;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.textSettingsAdapter);
    super.requestRebind();
  }

  @Override
  public void setControlsLayoutManager(@Nullable RecyclerView.LayoutManager ControlsLayoutManager) {
    this.mControlsLayoutManager = ControlsLayoutManager;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.controlsLayoutManager);
    super.requestRebind();
  }

  @Override
  public void setTextSettingsLayoutManager(@Nullable RecyclerView.LayoutManager TextSettingsLayoutManager) {
    this.mTextSettingsLayoutManager = TextSettingsLayoutManager;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.textSettingsLayoutManager);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ShareViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Sets bit 7. It is part of both 0x181 and 0x182, so both LiveData are re-read and
      // re-registered from the new model.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 for mainImage and 1 for
    // messageText.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMainImage((LiveData<Bitmap>) object, fieldId);
      case 1 :
        return onChangeViewModelMessageText((LiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMainImage(LiveData<Bitmap> ViewModelMainImage, int fieldId) {
    // A LiveData change arrives with BR._all. It marks bit 0 so the next pass reloads the bitmap,
    // and returning true triggers that rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMessageText(LiveData<String> ViewModelMessageText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the mask under the lock means a change arriving mid-pass sets fresh
      // bits and causes another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MultiTypeDataBoundAdapter photosAdapter = mPhotosAdapter;
    MultiTypeDataBoundAdapter controlsAdapter = mControlsAdapter;
    MultiTypeDataBoundAdapter textSettingsAdapter = mTextSettingsAdapter;
    RecyclerView.LayoutManager controlsLayoutManager = mControlsLayoutManager;
    RecyclerView.LayoutManager textSettingsLayoutManager = mTextSettingsLayoutManager;
    ShareViewModel viewModel = mViewModel;
    LiveData<Bitmap> viewModelMainImage = null;
    Bitmap viewModelMainImageGetValue = null;
    LiveData<String> viewModelMessageText = null;
    String viewModelMessageTextGetValue = null;

    // 0x183 is the union of the two LiveData masks. The view model is not touched when only
    // adapters or layout managers changed.
    if ((dirtyFlags & 0x183L) != 0) {
      if ((dirtyFlags & 0x181L) != 0) {
        if (viewModel != null) {
          viewModelMainImage = viewModel.getMainImage();
        }
        // Called even with null, so the previous model's LiveData stops being observed when the
        // model is swapped or cleared.
        updateLiveDataRegistration(0, viewModelMainImage);
        if (viewModelMainImage != null) {
          viewModelMainImageGetValue = viewModelMainImage.getValue();
        }
      }
      if ((dirtyFlags & 0x182L) != 0) {
        if (viewModel != null) {
          viewModelMessageText = viewModel.getMessageText();
        }
        updateLiveDataRegistration(1, viewModelMessageText);
        if (viewModelMessageText != null) {
          viewModelMessageTextGetValue = viewModelMessageText.getValue();
        }
      }
    }
    if ((dirtyFlags & 0x181L) != 0) {
      // For example, a new bitmap leaves the mask at 0x1. Since 0x1 & 0x181 is nonzero the image
      // is set, while 0x1 & 0x108 is zero, so the controls adapter is untouched. A null model or
      // value sets a null bitmap.
      this.backgroundImage.setImageBitmap(viewModelMainImageGetValue);
    }
    if ((dirtyFlags & 0x108L) != 0) {
      this.recyclerControls.setAdapter(controlsAdapter);
    }
    if ((dirtyFlags & 0x120L) != 0) {
      this.recyclerControls.setLayoutManager(controlsLayoutManager);
    }
    if ((dirtyFlags & 0x104L) != 0) {
      this.recyclerPhotos.setAdapter(photosAdapter);
    }
    if ((dirtyFlags & 0x110L) != 0) {
      this.recyclerView.setAdapter(textSettingsAdapter);
    }
    if ((dirtyFlags & 0x140L) != 0) {
      this.recyclerView.setLayoutManager(textSettingsLayoutManager);
    }
    if ((dirtyFlags & 0x182L) != 0) {
      // A null model or a LiveData without a value sets null text, which empties the message view.
      this.txtMessage.setText(viewModelMessageTextGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.mainImage
      flag 1 (0x2L): viewModel.messageText
      flag 2 (0x4L): photosAdapter
      flag 3 (0x8L): controlsAdapter
      flag 4 (0x10L): textSettingsAdapter
      flag 5 (0x20L): controlsLayoutManager
      flag 6 (0x40L): textSettingsLayoutManager
      flag 7 (0x80L): viewModel
      flag 8 (0x100L): null
  flag mapping end*/
}
