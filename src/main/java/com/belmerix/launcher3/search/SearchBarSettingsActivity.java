/*
 * Lets the user style the search bar background (color, transparency, corner radius) and switch
 * the weather display and Celsius units. Every choice is saved to shared preferences as soon as it
 * changes. A ViewFlipper shows a main page whose buttons open three editor pages; onClick loads
 * each editor from prefs before flipping to it, and back or close return to the main page. Each
 * seek bar change writes prefs, after which updateResetButton checks again whether the search view
 * still has its default style. Turning weather on may need the location dialog or a permission
 * request, which finishes in onRequestPermissionsResult.
 */
package com.belmerix.launcher3.search;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.launcher3.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.home.news.breaking.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.belmerix.launcher3.personalize.PersonalizeV2Activity;
import com.belmerix.launcher3.util.HubActivity;
import com.belmerix.launcher3.view.HubSearchView;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.material.color.MaterialColors;

import common.DeviceUtils;

public class SearchBarSettingsActivity
        extends HubActivity
        implements
                View.OnClickListener
{

    /**
     * Built once in onCreate and reused; onClick refreshes its check states before each show.
     */
    private PopupMenu overflowMenu;

    /**
     * Launcher preferences from Utilities.getPrefs. Every sb_background_* key and both weather
     * flags are read and written here.
     */
    private SharedPreferences prefs;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchBarSettingsActivity.class));
    }

    private HubSearchView searchView;
    /**
     * Page 0 is the main settings page; pages 1, 2 and 3 edit color, transparency and corner
     * radius.
     */
    private ViewFlipper viewFlipper;
    private ColorSeekBar colorSeekBar;
    private SeekBar alphaSeekBar;
    private SeekBar cornerSeekBar;
    private TextView resetButton;

    private int getDefaultColor() {
        return ContextCompat.getColor(this, R.color.default_search_bar_background_color);
    }

    private int getDefaultAlpha() {
        return getResources().getInteger(R.integer.default_search_bar_background_alpha);
    }

    private int getDefaultRadius() {
        return getResources().getInteger(R.integer.default_search_bar_background_corner_radius);
    }

    private int getAlpha() {
        return prefs.getInt("sb_background_alpha", getDefaultAlpha());
    }

    /**
     * When unset, the alpha bar reads 100, while onResetSettings stores 255 for it.
     */
    private int getAlphaBarPosition() {
        return prefs.getInt("sb_background_alpha_bar_position", 100);
    }

    private int getColorBarPosition() {
        return prefs.getInt("sb_background_color_bar_position", 0);
    }

    /**
     * When unset this reads 100, above the corner bar's maximum of 6. SeekBar.setProgress clamps
     * it, so the bar shows 6.
     */
    private int getRadiusBarPosition() {
        return prefs.getInt("sb_background_radius_bar_position", 100);
    }

    @Override
    public void onBackPressed() {
        // On an editor page, back returns to page 0 instead of leaving the activity.
        if (viewFlipper.getDisplayedChild() != 0) {
            showPage(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.color_setting_button) {
            // Each editor is loaded from prefs right before its page is shown, so it opens at the
            // last saved value.
            colorSeekBar.setColorBarPosition(getColorBarPosition());
            colorSeekBar.setAlphaBarPosition(getAlphaBarPosition());
            showPage(1);

        } else if (i == R.id.alpha_setting_button) {

            // The stored alpha is progress plus 127, so this undoes the offset: a stored 200 shows
            // progress 73. A stored value under 127 gives a negative progress, which SeekBar
            // clamps to 0.
            alphaSeekBar.setProgress(getAlpha() - 127);
            showPage(2);

        } else if (i == R.id.corner_setting_button) {

            cornerSeekBar.setProgress(getRadiusBarPosition());
            showPage(3);

        } else if (i == R.id.change_wallpaper_layout) {
            openWallpaperPicker();

        } else if (i == R.id.overflow) {
            // Check states are rebuilt from prefs before each show, because selecting an item does
            // not toggle it. The Celsius item is greyed out while weather is off.
            boolean isWeatherEnabled = prefs.getBoolean("pref_showCurrentConditions", false);
            boolean useCelsius = prefs.getBoolean("pref_useCelsius", false);

            Menu menu = overflowMenu.getMenu();
            menu.findItem(R.id.item_weather_enabled).setChecked(isWeatherEnabled);
            menu.findItem(R.id.item_use_celsius).setEnabled(isWeatherEnabled);
            menu.findItem(R.id.item_use_celsius).setChecked(useCelsius);

            overflowMenu.show();

        } else if (i == R.id.reset_to_defaults) {
            onResetSettings(view);
            // Refreshes the button after the defaults are written, which normally disables it.
            updateResetButton();

        }
    }

    public void onCloseClicked(View view) {
        showPage(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = Utilities.getPrefs(this);

        setContentView(R.layout.activity_search_bar_settings);

        Toolbar toolbar = findViewById(com.belmerix.referrer.lib.R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        findViewById(R.id.change_wallpaper_layout).setOnClickListener(this);
        View overflow = findViewById(R.id.overflow);
        overflow.setOnClickListener(this);

        // Anchored to the overflow view and aligned to its end.
        overflowMenu = new PopupMenu(this, overflow, Gravity.END, 0, R.style.SearchBarSettingsOverflowStyle);
        overflowMenu.getMenuInflater().inflate(R.menu.activity_search_bar_settings_popup, overflowMenu.getMenu());
        overflowMenu.setOnMenuItemClickListener(this::onOverflowItemSelected);

        searchView = findViewById(R.id.hub_search_view);
        searchView.setEnabled(false);

        viewFlipper = findViewById(R.id.view_switcher);
        // Sets the forward animations for page 0 before any page change.
        updateAnimations();

        findViewById(R.id.color_setting_button).setOnClickListener(this);
        findViewById(R.id.alpha_setting_button).setOnClickListener(this);
        findViewById(R.id.corner_setting_button).setOnClickListener(this);

        colorSeekBar = findViewById(R.id.color_setting_seek_bar);

        // The color seeds are the MD_500 palette, with white and black passed as extra colors.
        int[] normalColorList = MaterialColors.getMaterialColors(
                this,
                MaterialColors.MaterialArray.MD_500,
                new int[]{0xFFFFFFFF},
                new int[]{0xFF000000});

        colorSeekBar.setColorSeeds(normalColorList);

        // Each color change is saved at once; there is no separate confirm step.
        colorSeekBar.setOnColorChangeListener((colorBarPosition, alphaBarPosition, color) ->
            saveColor(colorBarPosition, alphaBarPosition, color));

        alphaSeekBar = findViewById(R.id.alpha_setting_seek_bar);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Offset by 127, so progress 0 stores 127 and progress 128 stores 255; the stored
                // alpha never drops below 127.
                prefs.edit()
                        .putInt("sb_background_alpha", progress + 127)
                        .apply();

                updateResetButton();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        cornerSeekBar = findViewById(R.id.corner_setting_seek_bar);
        cornerSeekBar.setMax(6); // total steps 6
        cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same step count is saved as both the bar position and the radius; for
                // example, progress 4 stores 4 under both keys.
                prefs.edit()
                        .putInt("sb_background_radius_bar_position", progress)
                        .apply();

                prefs.edit()
                        .putInt("sb_background_radius", progress)
                        .apply();

                updateResetButton();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        resetButton = findViewById(R.id.reset_to_defaults);
        resetButton.setOnClickListener(this);

        updateResetButton();

    }

    /**
     * Returns true only when a preference was written. The new value is the inverse of the item's
     * shown check, and onClick syncs the checks again on the next open.
     */
    private boolean onOverflowItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.item_weather_enabled) {
            boolean isChecked = !overflowMenu.getMenu().findItem(R.id.item_weather_enabled).isChecked();
            // Only turning weather on is gated. With location off the dialog is shown; without
            // fine location permission a request with code 3212 is made. In both cases nothing is
            // saved here.
            if (isChecked) {
                if (!DeviceUtils.isLocationEnabled(this)) {
                    showLocationDialog();
                    return false;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3212);
                    return false;
                }
                // Reached only with location on and permission granted; the service starts before
                // the flag is saved.
                WeatherService.Companion.start(this);
            }
            prefs.edit()
                    .putBoolean("pref_showCurrentConditions", isChecked)
                    .apply();
            return true;
        }

        if (itemId == R.id.item_use_celsius) {
            boolean isChecked = !overflowMenu.getMenu().findItem(R.id.item_use_celsius).isChecked();
            prefs.edit()
                    .putBoolean("pref_useCelsius", isChecked)
                    .apply();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is matched by the first case in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.done)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Done and the up arrow both close the screen.
            case 1:
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Completes a weather enable that waited for permission. If the first result is denied,
        // the flag keeps its earlier value.
        if (3212 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WeatherService.Companion.start(this);
            prefs.edit()
                    .putBoolean("pref_showCurrentConditions", true)
                    .apply();
        }
    }

    /**
     * Three separate edits, one key each; the color and both bar positions come from the same
     * listener call.
     */
    private void saveColor(int colorBarPosition, int alphaBarPosition, int color) {
        prefs.edit()
                .putInt("sb_background_color", color)
                .apply();

        prefs.edit()
                .putInt("sb_background_color_bar_position", colorBarPosition)
                .apply();

        prefs.edit()
                .putInt("sb_background_alpha_bar_position", alphaBarPosition)
                .apply();

        updateResetButton();
    }

    public void onResetSettings(View view) {
        // Writes all six keys in one edit. The stored bar positions (color 0, alpha 255, radius 6)
        // differ from the read defaults of 100 for alpha and radius. The radius itself gets the
        // resource default, not 6.
        prefs.edit()
                .putInt("sb_background_color", getDefaultColor())
                .putInt("sb_background_color_bar_position", 0)
                .putInt("sb_background_alpha", getDefaultAlpha())
                .putInt("sb_background_alpha_bar_position", 255)
                .putInt("sb_background_radius", getDefaultRadius())
                .putInt("sb_background_radius_bar_position", 6)
                .apply();
    }

    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        try {
            // ActivityNotFoundException covers devices without a location settings screen; a toast
            // is shown instead.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.location_settings_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private void openWallpaperPicker() {
        try {
            // Any exception is caught, shown as a toast and reported to Crashlytics.
            startActivity(
                    new Intent(this, PersonalizeV2Activity.class)
                            .putExtra("home_as_up", true));
        } catch (Exception e) {
            Toast.makeText(this, R.string.activity_not_available, Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void showPage(int page) {
        // Animations are refreshed after the switch, so the next switch uses the direction that
        // fits the page now shown.
        viewFlipper.setDisplayedChild(page);
        updateAnimations();
    }

    private void showLocationDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.location_not_enabled_title)
                .setMessage(R.string.location_not_enabled_message)
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> openLocationSettings(dialogInterface, i))
                .create()
                .show();
    }

    /**
     * ViewFlipper uses the animations set before a switch. From page 0 the next page slides in
     * from the right; from an editor page the return to page 0 slides in from the left.
     */
    private void updateAnimations() {
        if (viewFlipper.getDisplayedChild() == 0) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        } else {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
        }
    }

    private void updateResetButton() {
        // Enabled only while the search view reports a style other than the default.
        resetButton.setEnabled(!searchView.isDefaultStyle());
    }

}
