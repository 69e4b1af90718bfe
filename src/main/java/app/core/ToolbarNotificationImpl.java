/*
 * Builds the notification's buttons from the BUTTONS table. The collapsed and expanded views both
 * get the same set of buttons, each made by the base class's createButtonItem with the shared
 * request code.
 */
package app.core;

import android.content.Context;
import android.widget.RemoteViews;

import com.belmerix.launcher3.service.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's toolbar notification: one button for each news screen that ToolbarActivity opens, and
 * one for the system quick toggles.
 */
public class ToolbarNotificationImpl extends ToolbarNotification {

    /**
     * Each row passes three strings to createButtonItem, in the order of indexes 0, 1 and 2. The
     * order of the rows is the order of the buttons, and adding a row adds a button to both views.
     */
    private static final String[][] BUTTONS = {
            {"shortcut_weather", "weather_clear_day", ToolbarActivity.NEWS_WEATHER},
            {"shortcut_trending", "ic_trending", ToolbarActivity.NEWS_TRENDING},
            {"shortcut_videos", "vpl_ic_provider_youtube", ToolbarActivity.NEWS_VIDEOS},
            {"shortcut_podcast", "podcast_ic_play_arrow_white_24dp", ToolbarActivity.NEWS_PODCAST},
            {"shortcut_settings", "ic_brightness_white_24dp", ToolbarActivity.SETTINGS},
    };

    @Override
    protected List<RemoteViews> getCollapsedButtons(Context context, final int requestCode) {
        return createButtons(context, requestCode);
    }

    @Override
    protected List<RemoteViews> getExpandedButtons(Context context, final int requestCode) {
        return createButtons(context, requestCode);
    }

    /**
     * Each call builds a new list and calls createButtonItem again for every row, so the collapsed
     * and expanded views never share a list.
     */
    private List<RemoteViews> createButtons(Context context, int requestCode) {
        List<RemoteViews> buttons = new ArrayList<>();
        for (String[] button : BUTTONS) {
            buttons.add(createButtonItem(context, button[0], button[1], button[2], requestCode));
        }
        return buttons;
    }
}
