/*
 * Declares the binding for the image_share_crop_fragment layout. It holds the crop view found in
 * the inflated layout and a bindable Bitmap, while ImageShareCropFragmentBindingImpl decides what
 * setImage does. Every inflate overload leads to ViewDataBinding.inflateInternal with that layout
 * id, and every bind overload leads to ViewDataBinding.bind. Where no component is passed, the
 * default binding component is filled in.
 */
package com.belmerix.common_library.databinding;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.belmerix.common_library.R;

public abstract class ImageShareCropFragmentBinding extends ViewDataBinding {
  /**
   * Set from slot 1 of the bindings array the implementation builds, which holds the view with id
   * img_crop.
   */
  @NonNull
  public final CropImageView imgCrop;

  /**
   * Written by the subclass's setImage; getImage returns the last stored bitmap, or null before
   * any call.
   */
  @Bindable
  protected Bitmap mImage;

  protected ImageShareCropFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView imgCrop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCrop = imgCrop;
  }

  public abstract void setImage(@Nullable Bitmap image);

  @Nullable
  public Bitmap getImage() {
    return mImage;
  }

  @NonNull
  public static ImageShareCropFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageShareCropFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageShareCropFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImageShareCropFragmentBinding>inflateInternal(inflater, R.layout.image_share_crop_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ImageShareCropFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImageShareCropFragmentBinding>inflateInternal(inflater, R.layout.image_share_crop_fragment, root, attachToRoot, component);
  }

  /**
   * Goes through the registered mappers, so the view must carry this layout's variant tag or the
   * mapper throws.
   */
  public static ImageShareCropFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageShareCropFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageShareCropFragmentBinding)bind(component, view, R.layout.image_share_crop_fragment);
  }
}
