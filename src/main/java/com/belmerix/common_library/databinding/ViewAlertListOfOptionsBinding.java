package com.belmerix.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.common_library.R;
import com.belmerix.common_library.databinding.adapter.MultiTypeDataBoundAdapter;

/**
 * Abstract binding for view_alert_list_of_options: a list whose adapter is the optionsAdapter
 * variable.
 */
public abstract class ViewAlertListOfOptionsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected MultiTypeDataBoundAdapter mOptionsAdapter;

  protected ViewAlertListOfOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setOptionsAdapter(@Nullable MultiTypeDataBoundAdapter optionsAdapter);

  @Nullable
  public MultiTypeDataBoundAdapter getOptionsAdapter() {
    return mOptionsAdapter;
  }

  @NonNull
  public static ViewAlertListOfOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAlertListOfOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewAlertListOfOptionsBinding>inflateInternal(inflater, R.layout.view_alert_list_of_options, root, attachToRoot, component);
  }

  public static ViewAlertListOfOptionsBinding bind(@NonNull View view) {
    return (ViewAlertListOfOptionsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_alert_list_of_options);
  }
}
