/*
 * Abstract data-binding class for a layout with one image view, one title view and an item
 * variable that subclasses bind through setItem. The static inflate methods inflate the layout
 * through ViewDataBinding.inflateInternal and cast the result to this type, using
 * DataBindingUtil's default component when none is passed.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.ui.activity.discover.model.IDiscoverItem;

public abstract class DiscoverItemBinding extends ViewDataBinding {
  public final ImageView image;

  public final TextView title;

  // variables
  protected IDiscoverItem item;

  protected DiscoverItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  public abstract void setItem(IDiscoverItem item);

  public static DiscoverItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static DiscoverItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast only succeeds if the binding generated for this layout extends this class;
    // otherwise it throws ClassCastException.
    return (DiscoverItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.k, root, attachToRoot, component);
  }
}
