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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.common_library.BR;
import com.belmerix.common_library.R;
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;
import com.belmerix.common_library.share.ShareViewModel;

public class ImageShareMainFragmentBindingImpl extends ImageShareMainFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 are the tagged, bound views; the rest are found by id.
    sViewsWithIds.put(R.id.layout_share_container, 6);
    sViewsWithIds.put(R.id.layout_container, 7);
    sViewsWithIds.put(R.id.img_show_attribution, 8);
    sViewsWithIds.put(R.id.settings_layout, 9);
    sViewsWithIds.put(R.id.font_size_spinner, 10);
    sViewsWithIds.put(R.id.reset_button, 11);
    sViewsWithIds.put(R.id.hide_button, 12);
    sViewsWithIds.put(R.id.preview_container, 13);
    sViewsWithIds.put(R.id.img_preview, 14);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;

  public ImageShareMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ImageShareMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: the view model's main image (0) and message text (1).
    super(bindingComponent, root, 2
        , (ImageView) bindings[1]
        , (Spinner) bindings[10]
        , (Button) bindings[12]
        , (ImageView) bindings[14]
        , (ImageView) bindings[8]
        , (ConstraintLayout) bindings[7]
        , (FrameLayout) bindings[6]
        , (FrameLayout) bindings[13]
        , (RecyclerView) bindings[4]
        , (RecyclerView) bindings[3]
        , (RecyclerView) bindings[5]
        , (Button) bindings[11]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.backgroundImage.setTag(null);
    this.txtMessage.setTag(null);
    this.recyclerPhotos.setTag(null);
    this.recyclerControls.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x200L;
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
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Bits 0x1 and 0x2 follow the observed main image and message text.
    switch (localFieldId) {
      case 0 :
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1 :
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MultiTypeDataBoundAdapter photosAdapter = mPhotosAdapter;
    MultiTypeDataBoundAdapter controlsAdapter = mControlsAdapter;
    MultiTypeDataBoundAdapter textSettingsAdapter = mTextSettingsAdapter;
    RecyclerView.LayoutManager controlsLayoutManager = mControlsLayoutManager;
    RecyclerView.LayoutManager textSettingsLayoutManager = mTextSettingsLayoutManager;
    ShareViewModel viewModel = mViewModel;
    Bitmap mainImage = null;
    String messageText = null;

    // 0x200 is the full rebind bit; 0x80 the view model, whose live data are re-registered.
    if ((dirtyFlags & 0x283L) != 0) {
      LiveData<Bitmap> mainImageLiveData = viewModel != null ? viewModel.getMainImage() : null;
      updateLiveDataRegistration(0, mainImageLiveData);
      mainImage = mainImageLiveData != null ? mainImageLiveData.getValue() : null;
      LiveData<String> messageTextLiveData = viewModel != null ? viewModel.getMessageText() : null;
      updateLiveDataRegistration(1, messageTextLiveData);
      messageText = messageTextLiveData != null ? messageTextLiveData.getValue() : null;
    }
    if ((dirtyFlags & 0x281L) != 0) {
      this.backgroundImage.setImageBitmap(mainImage);
    }
    if ((dirtyFlags & 0x282L) != 0) {
      TextViewBindingAdapter.setText(this.txtMessage, messageText);
    }
    if ((dirtyFlags & 0x204L) != 0) {
      this.recyclerPhotos.setAdapter(photosAdapter);
    }
    if ((dirtyFlags & 0x208L) != 0) {
      this.recyclerControls.setAdapter(controlsAdapter);
    }
    if ((dirtyFlags & 0x220L) != 0) {
      this.recyclerControls.setLayoutManager(controlsLayoutManager);
    }
    if ((dirtyFlags & 0x210L) != 0) {
      this.recyclerView.setAdapter(textSettingsAdapter);
    }
    if ((dirtyFlags & 0x240L) != 0) {
      this.recyclerView.setLayoutManager(textSettingsLayoutManager);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
