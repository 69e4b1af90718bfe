package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.R;

/**
 * Data binding for a layout whose only exposed view is recyclerView. Subclasses store the model
 * set through setViewModel.
 */
public abstract class RecyclerViewBinding extends ViewDataBinding {

  /** The view. */
  public final RecyclerView recyclerView;

  /** The view model. */
  protected BindingItemAdapter viewModel;

  /**
   * Creates the binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param recyclerView the view
   */
  protected RecyclerViewBinding(Object bindingComponent, View root, int localFieldCount,
      RecyclerView recyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Sets the model.
   *
   * @param viewModel the new model
   */
  public abstract void setViewModel(BindingItemAdapter viewModel);

  public BindingItemAdapter getViewModel() {
    return viewModel;
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param container the container
   * @param attachToParent the attach to parent
   * @return the binding
   */
  public static RecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup container,
      boolean attachToParent) {
    // Uses whatever component is set as DataBindingUtil's default.
    return inflate(inflater, container, attachToParent,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate.
   *
   * @param inflater the inflater
   * @param container the container
   * @param attachToParent the attach to parent
   * @param component the component
   * @return the binding
   */
  public static RecyclerViewBinding inflate(LayoutInflater inflater,
      ViewGroup container, boolean attachToParent, Object component) {
    // With attachToParent true the root is added to container. With false, container only supplies
    // layout params and may be null.
    return ViewDataBinding.<RecyclerViewBinding>inflateInternal(inflater,
        R.layout.k0, container, attachToParent, component);
  }
}
