/*
 * Abstract data-binding base for a weather details layout. It holds the recycler view and button
 * passed to its constructor, plus header callback, adapter item and position variables that
 * subclasses set and bind.
 */
package app.core;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.belmerix.news.lib.ui.activity.weather.adapter.WeatherDetailsAdapter;

public abstract class WeatherDetailsBinding extends ViewDataBinding {
  protected WeatherDetailsAdapter.ItemCallback mHeaderAdapter;

  protected WeatherDetailsAdapter.DailyChartAdapterItem mAdapter;

  protected Integer mPosition;

  public final RecyclerView recyclerView;

  public final MaterialButton button;

  protected WeatherDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, MaterialButton button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.button = button;
  }
}
