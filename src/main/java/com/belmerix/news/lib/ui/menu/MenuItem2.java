package com.belmerix.news.lib.ui.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implementations supply the title, icon and click action. Visibility defaults to true through
 * MenuItemDefaults.
 */
public interface MenuItem2 {

    Function0<Unit> getAction();
    boolean isVisible();
    int getIcon();
    String getTitle();

    abstract class MenuItemDefaults {
        // Default for isVisible(): menu items are shown unless overridden.
        public static boolean isVisible(MenuItem2 item) {
            return true;
        }
    }
}
