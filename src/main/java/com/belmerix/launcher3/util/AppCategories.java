/*
 * Loads a map from string keys to category names out of the app_category.json asset, and turns
 * category names into string resource ids for display. get reads the asset into one string and
 * parses it with Gson into this HashMap subclass. It falls back to an empty map if the text is
 * empty or reading or parsing fails. getCategoryTitleResId stands alone: it matches names
 * case-insensitively, except games, which match any name starting with "game".
 */
package com.belmerix.launcher3.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.android.launcher3.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import timber.log.Timber;

public class AppCategories extends HashMap<String, String> {
    public static final String DEFAULT_CATEGORY_NAME = "UNKNOWN";

    /**
     * An IOException is logged, not thrown, so the text read before it (possibly an empty string)
     * is returned and callers must cope with partial or empty JSON.
     */
    private static String getCategoriesJson(final @NonNull Context context) {
        String line;
        StringBuilder categoriesJson = new StringBuilder();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("app_category.json")))) {
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped as lines are joined.
                categoriesJson.append(line);
            }
        } catch (IOException e) {
            Timber.e("getCategoriesJson: error reading app categories, %s", e.getMessage());
        }

        return categoriesJson.toString();
    }

    /**
     * Private so callers go through get; Gson can still build instances reflectively through this
     * no-argument constructor.
     */
    private AppCategories() {

    }

    public static AppCategories get(final @NonNull Context context) {
        String categoriesJson;

        try {
            categoriesJson = getCategoriesJson(context);

            // An empty result, from a missing asset or an empty file, skips parsing and ends in an
            // empty map.
            if (!TextUtils.isEmpty(categoriesJson)) {
                // Gson resolves the HashMap<String, String> supertype, so the top-level JSON
                // object's keys and string values become entries of the returned instance.
                return (new Gson()).fromJson(categoriesJson, AppCategories.class);
            }
        } catch (Exception e) {
            // Catching Exception also covers Gson's parse errors, so malformed JSON leads to an
            // empty map rather than a crash.
            Timber.e("get: error parsing app categories, %s", e.getMessage());
        }

        // Reached on empty text or any failure, giving callers an empty map instead of an
        // exception.
        return new AppCategories();
    }

    @StringRes
    public static int getCategoryTitleResId(final String categoryName) {
        // 0 is not a valid resource id; it is returned for null, empty or unmatched names, so
        // callers must check it before resolving a string.
        @StringRes int titleResId = 0;

        if (!TextUtils.isEmpty(categoryName)) {
            // Unlike the other branches this prefix test is case-sensitive: "game_puzzle" and
            // "games" map to the game title, but "GAME_ACTION" falls through, matches nothing
            // below and yields 0.
            if (categoryName.startsWith("game")) {
                titleResId = R.string.app_cat_game;
            } else if ("books_and_reference".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_books_and_reference;
            } else if ("business".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_business;
            } else if ("comics".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_comics;
            } else if ("communication".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_communication;
            } else if ("education".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_education;
            } else if ("entertainment".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_entertainment;
            } else if ("finance".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_finance;
            } else if ("health_and_fitness".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_health_and_fitness;
            } else if ("libraries_and_demos".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_libraries_and_demos;
            } else if ("lifestyle".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_lifestyle;
            } else if ("media_and_video".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_media_and_video;
            } else if ("music_and_audio".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_music_and_audio;
            } else if ("news_and_magazines".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_news_and_magazines;
            } else if ("personalization".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_personalization;
            } else if ("photography".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_photography;
            } else if ("productivity".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_productivity;
            } else if ("shopping".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_shopping;
            } else if ("social".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_social;
            } else if ("sports".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_sports;
            } else if ("tools".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_tools;
            } else if ("travel_and_local".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_travel_and_local;
            } else if ("transportation".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_transportation;
            } else if ("weather".equalsIgnoreCase(categoryName)) {
                titleResId = R.string.app_cat_weather;
            }
        }

        return titleResId;
    }
}
