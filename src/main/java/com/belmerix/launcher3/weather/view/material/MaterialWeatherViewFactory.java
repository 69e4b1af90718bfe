/*
 * Maps a weather type code from 1 to 12, together with a night flag, to a WeatherElement, and
 * separately to an int taken from the matching class's static getter. Both switches pair each type
 * and flag with the same class and variant number, so a change to one method needs the same change
 * in the other. Unknown codes give null and 0.
 */
package com.belmerix.launcher3.weather.view.material;

import android.content.Context;

import app.core.ClearNightWeatherView;
import app.core.CloudWeatherView;
import app.core.FogWeatherView;
import app.core.ParticleWeatherRenderer;
import app.core.RainWeatherView;
import app.core.SnowDrawable;
import app.core.ThunderWeatherView;

public abstract class MaterialWeatherViewFactory {
	/**
	 * The second constructor argument picks the class's variant; types 8 to 12 ignore isNight and
	 * return one element each.
	 */
	public static MaterialWeatherView.WeatherElement create(int type, boolean isNight, int[] colors) {
		switch (type) {
			case 1:
				if (isNight) {
					return new SnowDrawable(colors);
				} else {
					return new ClearNightWeatherView(colors);
				}
			case 2:
				if (isNight) {
					return new CloudWeatherView(colors, 1);
				} else {
					return new CloudWeatherView(colors, 2);
				}
			case 3:
				if (isNight) {
					return new CloudWeatherView(colors, 3);
				} else {
					return new CloudWeatherView(colors, 4);
				}
			case 4:
				if (isNight) {
					return new RainWeatherView(colors, 1);
				} else {
					return new RainWeatherView(colors, 2);
				}
			case 5:
				if (isNight) {
					return new ParticleWeatherRenderer(colors, 1);
				} else {
					return new ParticleWeatherRenderer(colors, 2);
				}
			case 6:
				if (isNight) {
					return new RainWeatherView(colors, 4);
				} else {
					return new RainWeatherView(colors, 5);
				}
			case 7:
				if (isNight) {
					return new FogWeatherView(colors, 1);
				} else {
					return new FogWeatherView(colors, 2);
				}
			case 8:
				return new CloudWeatherView(colors, 6);
			case 9:
				return new CloudWeatherView(colors, 7);
			case 10:
				return new CloudWeatherView(colors, 5);
			case 11:
				return new RainWeatherView(colors, 3);
			case 12:
				return new ThunderWeatherView(colors);
			// An unknown type gives null, so callers must handle a missing element.
			default:
				return null;
		}
	}

	/**
	 * Each case uses the same class and variant as create; for example, type 6 at night uses
	 * RainWeatherView variant 4 in both methods.
	 */
	public static int getIconResource(Context context, int type, boolean isNight) {
		switch (type) {
			case 1:
				if (isNight) {
					return SnowDrawable.defaultColor();
				} else {
					return ClearNightWeatherView.getColor();
				}
			case 2:
				if (isNight) {
					return CloudWeatherView.getColor(context, 1);
				} else {
					return CloudWeatherView.getColor(context, 2);
				}
			case 3:
				if (isNight) {
					return CloudWeatherView.getColor(context, 3);
				} else {
					return CloudWeatherView.getColor(context, 4);
				}
			case 4:
				if (isNight) {
					return RainWeatherView.getColor(context, 1);
				} else {
					return RainWeatherView.getColor(context, 2);
				}
			case 5:
				if (isNight) {
					return ParticleWeatherRenderer.getBackgroundColor(context, 1);
				} else {
					return ParticleWeatherRenderer.getBackgroundColor(context, 2);
				}
			case 6:
				if (isNight) {
					return RainWeatherView.getColor(context, 4);
				} else {
					return RainWeatherView.getColor(context, 5);
				}
			case 7:
				if (isNight) {
					return FogWeatherView.getColor(context, 1);
				} else {
					return FogWeatherView.getColor(context, 2);
				}
			case 8:
				return CloudWeatherView.getColor(context, 6);
			case 9:
				return CloudWeatherView.getColor(context, 7);
			case 10:
				return CloudWeatherView.getColor(context, 5);
			case 11:
				return RainWeatherView.getColor(context, 3);
			case 12:
				return ThunderWeatherView.getColor();
			default:
				// An unknown type gives 0.
				return 0;
		}
	}
}
