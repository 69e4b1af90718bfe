/*
 * Defines a launcher shortcut widget that shows a flashlight icon and opens TorchActivity with the
 * fast_toggle extra set to true.
 */
package com.belmerix.launcher3.appwidget;

import android.content.Context;
import android.content.Intent;

import com.home.news.breaking.R;
import com.belmerix.launcher3.activity.TorchActivity;

public class TorchShortcutAppWidget extends AppWidgetBase {
    /**
     * Derived from String.hashCode of the simple class name, so it is the same on every run but
     * changes if the class is renamed.
     */
    private static final int widgetId = TorchShortcutAppWidget.class.getSimpleName().hashCode();

    @Override
    protected int getId() {
        return widgetId;
    }

    @Override
    public int getIconResId() {
        return R.drawable.flashlight_off;
    }

    @Override
    public Intent createIntent(Context context) {
        // NEW_TASK is required for startActivity when the given context is not an Activity.
        return new Intent(context, TorchActivity.class)
                .putExtra("fast_toggle", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
