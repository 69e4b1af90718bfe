/*
 * Abstract data-binding class for the image share screen. Every view with an id is exposed as a
 * final field. Six bindable variables are declared: three list adapters, two layout managers and a
 * ShareViewModel. The setters are abstract so the implementation can mark what changed and
 * schedule a rebind. The getters return the last value set, or null before any set.
 */
package com.belmerix.common_library.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;
import com.belmerix.common_library.share.ShareViewModel;

/**
 * image_share_main_fragment: the picture with its message text, the controls row, the photo
 * strip, the text-settings panel and the saved-image preview.
 */
public abstract class ImageShareMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Spinner fontSizeSpinner;

  @NonNull
  public final Button hideButton;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgShowAttribution;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final FrameLayout layoutShareContainer;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final RecyclerView recyclerControls;

  @NonNull
  public final RecyclerView recyclerPhotos;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final TextView txtMessage;

  /**
   * These protected fields hold the current variable values. The implementation's setters write
   * them, and its binding pass reads them.
   */
  @Bindable
  protected MultiTypeDataBoundAdapter mPhotosAdapter;

  @Bindable
  protected MultiTypeDataBoundAdapter mControlsAdapter;

  @Bindable
  protected MultiTypeDataBoundAdapter mTextSettingsAdapter;

  @Bindable
  protected RecyclerView.LayoutManager mControlsLayoutManager;

  @Bindable
  protected RecyclerView.LayoutManager mTextSettingsLayoutManager;

  @Bindable
  protected ShareViewModel mViewModel;

  /**
   * _localFieldCount is the number of LiveData slots the implementation observes. The view
   * arguments come from its mapped bindings array.
   */
  protected ImageShareMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, Spinner fontSizeSpinner, Button hideButton, ImageView imgPreview,
      ImageView imgShowAttribution, ConstraintLayout layoutContainer,
      FrameLayout layoutShareContainer, FrameLayout previewContainer, RecyclerView recyclerControls,
      RecyclerView recyclerPhotos, RecyclerView recyclerView, Button resetButton,
      LinearLayout settingsLayout, TextView txtMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.fontSizeSpinner = fontSizeSpinner;
    this.hideButton = hideButton;
    this.imgPreview = imgPreview;
    this.imgShowAttribution = imgShowAttribution;
    this.layoutContainer = layoutContainer;
    this.layoutShareContainer = layoutShareContainer;
    this.previewContainer = previewContainer;
    this.recyclerControls = recyclerControls;
    this.recyclerPhotos = recyclerPhotos;
    this.recyclerView = recyclerView;
    this.resetButton = resetButton;
    this.settingsLayout = settingsLayout;
    this.txtMessage = txtMessage;
  }

  /**
   * The adapter set here is bound to recyclerPhotos on the next binding pass.
   */
  public abstract void setPhotosAdapter(@Nullable MultiTypeDataBoundAdapter photosAdapter);

  /**
   * Returns null until setPhotosAdapter has been called.
   */
  @Nullable
  public MultiTypeDataBoundAdapter getPhotosAdapter() {
    return mPhotosAdapter;
  }

  /**
   * The adapter set here is bound to recyclerControls.
   */
  public abstract void setControlsAdapter(@Nullable MultiTypeDataBoundAdapter controlsAdapter);

  @Nullable
  public MultiTypeDataBoundAdapter getControlsAdapter() {
    return mControlsAdapter;
  }

  /**
   * The adapter set here is bound to recyclerView, the text-settings list.
   */
  public abstract void setTextSettingsAdapter(@Nullable MultiTypeDataBoundAdapter textSettingsAdapter);

  @Nullable
  public MultiTypeDataBoundAdapter getTextSettingsAdapter() {
    return mTextSettingsAdapter;
  }

  /**
   * Only recyclerControls and recyclerView get layout managers through the binding; recyclerPhotos
   * has none declared here.
   */
  public abstract void setControlsLayoutManager(@Nullable RecyclerView.LayoutManager controlsLayoutManager);

  @Nullable
  public RecyclerView.LayoutManager getControlsLayoutManager() {
    return mControlsLayoutManager;
  }

  /**
   * The layout manager set here is applied to recyclerView together with the text-settings
   * adapter.
   */
  public abstract void setTextSettingsLayoutManager(@Nullable RecyclerView.LayoutManager textSettingsLayoutManager);

  @Nullable
  public RecyclerView.LayoutManager getTextSettingsLayoutManager() {
    return mTextSettingsLayoutManager;
  }

  /**
   * The model supplies the mainImage and messageText LiveData. Setting a new model makes the next
   * pass re-read and re-observe both.
   */
  public abstract void setViewModel(@Nullable ShareViewModel viewModel);

  @Nullable
  public ShareViewModel getViewModel() {
    return mViewModel;
  }
}
