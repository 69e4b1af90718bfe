/*
 * A search bar for the launcher that inflates its own layout, launches voice search from a button,
 * and restyles itself from values stored in Settings. On attach it builds a rounded background and
 * tint, fills the label with the search hint or current weather, and then listens for preference
 * changes. Background keys re-run applyBackground and weather or unit keys re-run updateQueryHint,
 * so the bar tracks settings until it is detached. On Android Q and later the theme's colours
 * replace the stored ones, and on S and later the system widget radius replaces the stored corner
 * size.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.android.launcher3.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.belmerix.launcher3.search.VoiceSearchActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.weather.api.model.CurrentWeather;
import com.belmerix.weather.api.model.param.Main;
import com.belmerix.weather.api.model.param.Weather;

import java.util.List;

import kotlin.math.MathKt;

import app.core.DimensionUtils;
import app.core.HtmlUtil;
import app.core.WeatherIconMapper;
import app.core.ColorAlphaHelper;
import com.belmerix.launcher3.util.ThemeUtils;
import app.core.ScaleSpan;

import timber.log.Timber;

public class HubSearchView extends ConstraintLayout implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final Settings settings;

    private final ImageView iconView;
    private final TextView labelView;
    private final SearchView searchView;

    public HubSearchView(Context context, AttributeSet attrs) {
        // The two-argument constructor, used when inflating from XML, supplies HubSearchViewStyle
        // as the default style resource, while the three-argument one passes 0.
        this(context, attrs, 0, R.style.HubSearchViewStyle);
    }

    public HubSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HubSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.settings = Settings.getInstance(context);

        // The child views are looked up only after this inflate adds them to this view, so the
        // order of these steps matters.
        inflate(context, R.layout.hub_search_view, this);

        iconView = findViewById(R.id.icon);
        labelView = findViewById(R.id.search_view_label);
        searchView = findViewById(R.id.search_view);

        View voice = findViewById(R.id.voice_search);
        // Each tap on the voice button opens VoiceSearchActivity with the context this view was
        // built with.
        voice.setOnClickListener(v -> HubSearchView.startVoiceSearch(context, v));
    }

    private static void startVoiceSearch(Context context, View view) {
        VoiceSearchActivity.start(context);
    }

    /**
     * Walks the view tree depth-first, so ImageViews nested inside child groups get the same tint
     * as direct ones.
     */
    private void tintImageViews(ViewGroup parent, ColorStateList color) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                ImageViewCompat.setImageTintList(imageView, color);
                // Only an ImageView that already has a background gets it swapped for a fresh
                // circular ripple; one with none keeps having none.
                if (imageView.getBackground() != null) {
                    imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_bg_circle));
                }
            } else if (child instanceof ViewGroup) {
                tintImageViews((ViewGroup) child, color);
            }
        }
    }

    /**
     * Reads the stored corner radius, colour and alpha, falling back to resource defaults, and
     * picks dark or light text by how dark the background colour is.
     */
    private void applyBackground() {
        int cornerSize = settings.getInt(
                "sb_background_radius",
                getDefaultBackgroundCornerRadius());
        // The stored radius is multiplied by four before conversion; for example a stored 3
        // becomes 12 and is then passed to DimensionUtils.toPx.
        cornerSize *= 4;
        cornerSize = DimensionUtils.INSTANCE.toPx(cornerSize);
        int backgroundColor = settings.getInt("sb_background_color", getDefaultBackgroundColor());
        int backgroundAlpha = settings.getInt("sb_background_alpha", getDefaultBackgroundAlpha());
        int textColor = ContextCompat.getColor(getContext(),
            ColorAlphaHelper.isDark(backgroundColor) ? R.color.searchBarTextColorDark : R.color.searchBarTextColorLight);

        // From Q onward the stored colour and alpha are overridden by the DayNight theme's
        // background colour at full opacity, and the text takes the theme's accent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextThemeWrapper appWidgetBg =
                new ContextThemeWrapper(getContext(), android.R.style.Theme_DeviceDefault_DayNight);
            // Only on S and later is the stored corner size also replaced, by the system
            // app-widget radius.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                cornerSize = appWidgetBg.getResources()
                    .getDimensionPixelSize(android.R.dimen.system_app_widget_background_radius);
            }
            backgroundColor = ThemeUtils.resolveColor(appWidgetBg, android.R.attr.colorBackground);
            backgroundAlpha = 255;
            textColor = ThemeUtils.resolveColor(appWidgetBg, android.R.attr.colorAccent);
        }

        ShapeAppearanceModel.Builder shapeBuilder = new ShapeAppearanceModel.Builder();
        shapeBuilder.setAllCornerSizes(cornerSize);
        MaterialShapeDrawable background = new MaterialShapeDrawable(shapeBuilder.build());
        background.setTintList(ColorStateList.valueOf(backgroundColor));
        // Alpha is applied to the drawable, not to the whole view, so the label and icons stay
        // fully opaque.
        background.setAlpha(backgroundAlpha);
        setBackground(background);

        labelView.setTextColor(textColor);
        // Every ImageView in the bar, including the voice button, is tinted with the same colour
        // as the label text.
        tintImageViews(this, ColorStateList.valueOf(textColor));
    }

    /**
     * Builds the label from persisted weather when current conditions are enabled, otherwise it
     * uses the plain search string. The icon becomes the condition's image, or the search icon
     * when no condition resource is found.
     */
    private void updateQueryHint() {
        boolean showCondition = settings.getBoolean("pref_showCurrentConditions", false);
        SpannableString queryHint = null;
        int conditionResId = 0;
        if (showCondition) {
            CurrentWeather currentWeather = WeatherService.Companion.getPersistedCurrentWeather(getContext());
            if (currentWeather != null) {
                try {
                    List<Weather> weatherList = currentWeather.getWeatherList();
                    Weather weather = null;
                    if (weatherList != null && weatherList.size() > 0) {
                        weather = weatherList.get(0);
                        if (weather != null) {
                            // A missing condition id is passed as 0 so the mapper still receives
                            // an int.
                            int conditionId = weather.getConditionId() == null ? 0 : weather.getConditionId();
                            conditionResId = WeatherIconMapper.INSTANCE.iconResId(conditionId, weather.getIconCode());
                        }
                    }
                    Main main = currentWeather.getMainData();
                    if (main != null && main.getTemp() != null) {
                        boolean useMetric = settings.getBoolean("pref_useCelsius", false);
                        double temp = main.getTemp();
                        if (useMetric) {
                            // The stored temperature is treated as Fahrenheit, so 50 becomes (50 -
                            // 32) / 1.8 = 10 when Celsius is chosen.
                            temp = (temp - 32) / 1.8f;
                        }
                        // The temperature is rounded to a whole number, so 10.4 gives the label
                        // "10".
                        String tempLabel = String.valueOf(MathKt.roundToInt(Math.round(temp)));
                        String text = tempLabel + (useMetric ? "℃" : "℉") + " " +
                                (weather == null ? "" : HtmlUtil.toPlainText(weather.getMoreInfo()));
                        queryHint = new SpannableString(text);
                        // The span covers the single unit sign right after the number; for "10℃
                        // Clear", start is 2 and end is 3.
                        int start = text.indexOf(tempLabel) + tempLabel.length();
                        int end = start + 1;
                        queryHint.setSpan(new ScaleSpan(0.5f), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } catch (Exception e) {
                    // After an exception the hint keeps whatever was built before the failure, and
                    // an icon already resolved is still shown.
                    Timber.e("updateQueryHint: error parsing persisted current weather, %s", e.getMessage());
                }
            }
        }
        // With conditions off, no stored weather, or no temperature, the generic search string is
        // used.
        if (queryHint == null) {
            queryHint = new SpannableString(getResources().getString(R.string.search));
        }
        this.labelView.setText(queryHint);
        this.iconView.setImageResource(conditionResId <= 0 ? R.drawable.ic_search_black_24dp : conditionResId);
    }

    private int getDefaultBackgroundAlpha() {
        return getResources().getInteger(R.integer.default_search_bar_background_alpha);
    }

    private int getDefaultBackgroundColor() {
        return ContextCompat.getColor(getContext(), R.color.default_search_bar_background_color);
    }

    private int getDefaultBackgroundCornerRadius() {
        return getResources().getInteger(R.integer.default_search_bar_background_corner_radius);
    }

    /** Whether the stored colour, alpha and corner radius are all still the defaults. */
    public boolean isDefaultStyle() {
        // An unset key reads back as its default, so a bar that was never customised counts as
        // default.
        return settings.getInt("sb_background_color", getDefaultBackgroundColor()) == getDefaultBackgroundColor()
                && settings.getInt("sb_background_alpha", getDefaultBackgroundAlpha()) == getDefaultBackgroundAlpha()
                && settings.getInt("sb_background_radius", getDefaultBackgroundCornerRadius()) == getDefaultBackgroundCornerRadius();
    }

    public SearchView getSearchView() {
        return this.searchView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Styling and weather lookups are skipped in the layout editor preview, but the listener
        // is still registered.
        if (!isInEditMode()) {
            applyBackground();
            updateQueryHint();
        }
        // Registering here and unregistering on detach keep exactly one listener while the view is
        // in a window.
        settings.registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        settings.unregisterListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The three background keys restyle the bar, while weather keys, the show-conditions flag
        // and the unit flag rebuild the hint; any other key is ignored.
        if ("sb_background_color".equals(key) ||
                "sb_background_alpha".equals(key) ||
                "sb_background_radius".equals(key)) {
            applyBackground();
        } else if (WeatherService.Companion.isWeatherPreference(key) || "pref_showCurrentConditions".equals(key) ||
                "pref_useCelsius".equals(key)) {
            updateQueryHint();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner SearchView is enabled or disabled together with the bar.
        this.searchView.setEnabled(enabled);
    }

}
