/*
 * Every update rebuilds one RemoteViews with the subclass's icon and a click that starts its
 * intent, and applies it to all the given widget ids at once.
 */
package com.belmerix.launcher3.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.android.launcher3.R;

import app.core.BroadcastFlags;

/**
 * A one-icon widget: its icon opens the intent that the subclass builds.
 */
public abstract class AppWidgetBase extends AppWidgetProvider {

    /** The request code of the widget's click intent. */
    protected abstract int getId();

    public abstract int getIconResId();

    public abstract Intent createIntent(Context context);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_shortcut);
        views.setImageViewResource(R.id.icon, getIconResId());
        // getActivity is used, so the built intent must start an activity; the request code keeps
        // different subclasses' pending intents apart.
        views.setOnClickPendingIntent(R.id.icon, PendingIntent.getActivity(context, getId(),
                createIntent(context), BroadcastFlags.INSTANCE.pendingIntentFlags()));
        // The same views go to every id, so all instances of one subclass look and act alike.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
