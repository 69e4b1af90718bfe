/*
 * Picks imperial units only when the weather units setting is "us", which is also the default; any
 * other value gives metric.
 */
package app.core;

import com.belmerix.launcher3.settings.Settings;
import com.belmerix.weather.api.core.OWM;

public abstract class WeatherUnits {
  public static OWM.Unit getUnit(Settings settings) {
    return "us".equals(settings.getString("pref_weatherUnits", "us")) ? OWM.Unit.IMPERIAL : OWM.Unit.METRIC;
  }
}
