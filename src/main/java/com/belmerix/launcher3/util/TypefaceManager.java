/*
 * Loads the font files bundled in assets for each FontAsset and caches every Typeface by asset
 * path in a static map, so a font is read once per process. If loading fails, Typeface.DEFAULT is
 * returned instead.
 */
package com.belmerix.launcher3.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public abstract class TypefaceManager {

    // enums
   public  enum FontAsset {
        ROBOTO_BLACK("carbon/Roboto-Black.ttf"),
        ROBOTO_BLACK_ITALIC("carbon/Roboto-BlackItalic.ttf"),
        ROBOTO_BOLD("carbon/Roboto-Bold.ttf"),
        ROBOTO_BOLD_ITALIC("carbon/Roboto-BoldItalic.ttf"),
        ROBOTO_ITALIC("carbon/Roboto-Italic.ttf"),
        ROBOTO_LIGHT("carbon/Roboto-Light.ttf"),
        ROBOTO_LIGHT_ITALIC("carbon/Roboto-LightItalic.ttf"),
        ROBOTO_MEDIUM("carbon/Roboto-Medium.ttf"),
        ROBOTO_MEDIUM_ITALIC("carbon/Roboto-MediumItalic.ttf"),
        ROBOTO_REGULAR("carbon/Roboto-Regular.ttf"),
        ROBOTO_THIN("carbon/Roboto-Thin.ttf"),
        ROBOTO_THIN_ITALIC("carbon/Roboto-ThinItalic.ttf"),
        LIBEL_SUIT_REGULAR("fonts/libel_suit_rg.ttf");

        /**
         * The path relative to the assets root; it is used both to load the font and as the cache
         * key.
         */
        final String name;

        FontAsset(String name){
            this.name = name;
        }
    }

    /**
     * Shared by all callers for the life of the process; it maps asset paths to Typeface objects.
     */
    private static Map typefaceCache = new HashMap();

    public static Typeface getTypeface(Context context, FontAsset fontAsset){
        try {
            Typeface typeface = (Typeface) typefaceCache.get(fontAsset.name);
            if (typeface == null) {
               // The font is read from the application's assets, so the result does not depend on
               // which context was passed.
               typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontAsset.name);
               typefaceCache.put(fontAsset.name, typeface);
            }
            // A font that failed to load is never cached, so the next call tries to load it again.
            return typeface != null ? typeface : Typeface.DEFAULT;
        } catch (Exception e){
            Timber.e("getTypeface: error creating typeface from assets, %s", e.getMessage());
        }
        return Typeface.DEFAULT;
    }
}
