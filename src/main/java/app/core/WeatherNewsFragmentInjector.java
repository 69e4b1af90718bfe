package app.core;

import com.belmerix.launcher3.weather.WeatherNewsFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector interface that is needed for weatherNewsFragment hilt injection
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = WeatherNewsFragment.class)
@GeneratedEntryPoint
public interface WeatherNewsFragmentInjector
{
    /**
     * Injector (to be called for a WeatherNewsFragment).
     *
     * @param weatherNewsFragment the fragment
     */
    public void inject(WeatherNewsFragment weatherNewsFragment);
}
