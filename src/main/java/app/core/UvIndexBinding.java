/*
 * Data binding class for a layout with a UV index gauge view and four frame layouts. The
 * constructor sets all five as final fields once, after the base ViewDataBinding is initialised.
 * The protected adapter field holds a WeatherDetailsAdapter.UvIndexAdapterItem.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.ui.activity.weather.adapter.WeatherDetailsAdapter;
import com.belmerix.news.lib.ui.activity.weather.view.UvIndexGaugeView;

public abstract class UvIndexBinding extends ViewDataBinding {
  public final FrameLayout firstFrame;
  public final FrameLayout fourthFrame;
  protected WeatherDetailsAdapter.UvIndexAdapterItem adapter;
  public final UvIndexGaugeView uvIndexGauge;

  public final FrameLayout secondFrame;

  public final FrameLayout thirdFrame;

  protected UvIndexBinding(Object bindingComponent, View root, int localFieldCount,
      UvIndexGaugeView uvIndexGaugeView, FrameLayout firstFrameLayout,
      FrameLayout secondFrameLayout, FrameLayout thirdFrameLayout,
      FrameLayout fourthFrameLayout) {
    super(bindingComponent, root, localFieldCount);
    this.uvIndexGauge = uvIndexGaugeView;
    this.firstFrame = firstFrameLayout;
    this.secondFrame = secondFrameLayout;
    this.thirdFrame = thirdFrameLayout;
    this.fourthFrame = fourthFrameLayout;
  }
}
