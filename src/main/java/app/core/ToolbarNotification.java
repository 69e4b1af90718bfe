/*
 * Builds and posts an ongoing status-bar notification whose custom layouts act as a toolbar of
 * buttons that open ToolbarActivity. refresh runs when called directly, or from the static
 * receiver when the settings action is broadcast. It checks the user's preference and either posts
 * through a new ToolbarNotificationImpl or cancels. buildNotification first reads the show-labels
 * preference into showLabels, then assembles collapsed and expanded RemoteViews from buttons
 * supplied by the subclass. createButtonItem reads that field when building a button. Layouts,
 * ids, drawables, strings and bools are all looked up by name at run time through
 * Resources.getIdentifier.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.belmerix.launcher3.service.ToolbarActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.LauncherSwitcher;

import java.util.List;

import timber.log.Timber;

public abstract class ToolbarNotification {

    /**
     * notify and cancel use the same id, so each post replaces the previous notification and
     * cancel removes it.
     */
    private static final int NOTIFICATION_ID = 615;
    private static final String CHANNEL_ID = "toolbar";
    private static final String GROUP_KEY = "toolbar";
    private static final String ACTION_SEARCH = "search";
    private static final int REQUEST_CODE_SEARCH = 400;
    private static final int REQUEST_CODE_COLLAPSED_BUTTON = 400;
    private static final int REQUEST_CODE_EXPANDED_BUTTON = 401;

    /**
     * A single static receiver shared by all callers. Once registered through
     * registerActionReceiver, it refreshes only for the action that
     * SettingsIntentFactory.getAction returns. A null intent gives a null action, which never
     * matches.
     */
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (SettingsIntentFactory.getAction(context).equals(action)) {
                refresh(context.getApplicationContext());
            }
        }
    };

    /**
     * Per instance and written only by buildNotification, so createButtonItem reflects the current
     * preference only when it runs during a buildNotification call.
     */
    private boolean showLabels = false;

    /**
     * Cancels by NOTIFICATION_ID alone, so it removes the notification whichever instance posted
     * it.
     */
    public static void cancelNotification(@NonNull Context context) {
        NotificationManagerCompat nm = NotificationManagerCompat.from(context.getApplicationContext());
        nm.cancel(NOTIFICATION_ID);
    }

    /**
     * The default comes from the bool resource named toolbar_notification, and a stored preference
     * overrides it. If that resource name is missing, getIdentifier returns 0 and getBoolean
     * throws Resources.NotFoundException.
     */
    public static boolean isToolbarNotificationEnabled(@NonNull Context context) {
        int id = getBoolResId(context, "toolbar_notification");
        boolean defValue = context.getResources().getBoolean(id);
        return Settings.getInstance(context).getBoolean("pref_toolbar_notification", defValue);
    }

    /**
     * Same lookup as isToolbarNotificationEnabled, with its own resource name and preference key.
     */
    public static boolean shouldShowLabels(@NonNull Context context) {
        int id = getBoolResId(context, "toolbar_notification_show_labels");
        boolean defValue = context.getResources().getBoolean(id);
        return Settings.getInstance(context).getBoolean("pref_toolbar_notification_show_labels", defValue);
    }

    /**
     * Does nothing when Utilities.isNougat() returns true. Otherwise, depending on the preference,
     * a fresh ToolbarNotificationImpl posts the notification with the application context, or the
     * notification is cancelled.
     */
    public static void refresh(@NonNull Context context) {
        if (!Utilities.isNougat()) {
            if (isToolbarNotificationEnabled(context)) {
                ((ToolbarNotification) new ToolbarNotificationImpl()).postNotification(context.getApplicationContext());
            } else {
                cancelNotification(context);
            }
        }
    }

    /**
     * RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver. Settings broadcasts
     * trigger refresh only after this registration.
     */
    public static void registerActionReceiver(@NonNull Context context) {
        String action = SettingsIntentFactory.getAction(context);
        IntentFilter intentFilter = new IntentFilter(action);
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Any exception, from channel creation through notify, is caught and logged with Timber, so it
     * never reaches the caller.
     */
    private void postNotification(Context context) {
        try {
            NotificationManagerCompat nm = NotificationManagerCompat.from(context);
            // Channels exist only from Android 8.0, so on those versions the channel is created,
            // or updated if it already exists, before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NoOpUtils.doNothing();
                NotificationChannel channel = NotificationChannelFactory.createChannel(
                        CHANNEL_ID,
                        context.getString(R.string.notification_toolbar_title),
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(context.getString(R.string.notification_toolbar_text));
                // The channel has no sound and no vibration pattern, and its light color is black.
                channel.setSound(null, null);
                channel.setVibrationPattern(null);
                channel.setLightColor(Color.BLACK);
                nm.createNotificationChannel(channel);
            }
            nm.notify(NOTIFICATION_ID, buildNotification(context));
        }catch (Exception e) {
            Timber.e("postNotification: error posting toolbar notification, %s", e.getMessage());
        }
    }

    protected Notification buildNotification(Context context) {
        // Assigned before the views are built, because createButtonItem reads showLabels when
        // buttons for these views are created.
        showLabels = shouldShowLabels(context);
        // The notification is marked ongoing and is not auto-cancelled. VISIBILITY_SECRET hides it
        // on the secure lock screen, and vibration and sound are cleared on the notification as
        // well as the channel.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContent(createCollapsedView(context))
                .setCustomBigContentView(createExpandedView(context))
                .setLargeIcon(getAppIcon(context))
                .setSmallIcon(getStatusIconResId(context))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setGroup(GROUP_KEY)
                .setVibrate(null)
                .setSound(null)
                .build();
    }

    /**
     * Subclasses supply the buttons for each layout. A null or empty list keeps the layout's own
     * button_container children.
     */
    protected abstract List<RemoteViews> getCollapsedButtons(Context context, final int requestCode);

    protected abstract List<RemoteViews> getExpandedButtons(Context context, final int requestCode);

    /**
     * The intent's action is part of PendingIntent matching, so PendingIntents with different
     * actions stay distinct even when their request codes are equal.
     */
    protected PendingIntent createPendingIntent(Context context, String action, int requestCode) {
        return PendingIntent.getActivity(
                context,
                requestCode,
                new Intent(context, ToolbarActivity.class).setAction(action),
                BroadcastFlags.INSTANCE.pendingIntentFlags());
    }

    /**
     * Resolved by name, so a missing ic_stat_toolbar drawable yields 0.
     */
    protected int getStatusIconResId(Context context) {
        return getDrawableResId(context,"ic_stat_toolbar");
    }

    /**
     * True only when a home launcher is present and Utilities.IS_CN_MANUFACTURER is false.
     */
    protected boolean isNotificationSupported(Context context) {
        return !LauncherSwitcher.isHomeLauncherMissing(context) && !Utilities.IS_CN_MANUFACTURER;
    }

    protected RemoteViews createCollapsedView(@NonNull Context context) {
        RemoteViews root = new RemoteViews(context.getPackageName(), getLayoutResId(context, "tools_notification"));
        int i = 0;
        List<RemoteViews> buttons = getCollapsedButtons(context, REQUEST_CODE_COLLAPSED_BUTTON);
        // The layout's default children are removed only when buttons exist. Each button is then
        // appended to button_container in list order.
        if (buttons != null && buttons.size() > 0) {
            root.removeAllViews(getIdResId(context, "button_container"));
            while (i < buttons.size()) {
                root.addView(getIdResId(context, "button_container"), buttons.get(i));
                i++;
            }
        }
        return root;
    }

    protected RemoteViews createExpandedView(@NonNull Context context) {
        RemoteViews root = new RemoteViews(context.getPackageName(), getLayoutResId(context, "tools_notification_expanded"));
        // Tapping the search bar opens ToolbarActivity with the search action.
        root.setOnClickPendingIntent(getIdResId(context, "search_bar"), createPendingIntent(context, ACTION_SEARCH, REQUEST_CODE_SEARCH));
        List<RemoteViews> expandedButtons = getExpandedButtons(context, REQUEST_CODE_EXPANDED_BUTTON);
        if (expandedButtons != null && expandedButtons.size() > 0) {
            root.removeAllViews(getIdResId(context, "button_container"));
            for (RemoteViews view : expandedButtons) {
                root.addView(getIdResId(context, "button_container"), view);
            }
        }
        return root;
    }

    /**
     * stringName and drawableName are resource names resolved at run time. A missing string name
     * makes getString throw Resources.NotFoundException.
     */
    protected RemoteViews createButtonItem(Context context, String stringName, String drawableName,
                                           String action, int requestCode) {
        RemoteViews item = new RemoteViews(context.getPackageName(), R.layout.tools_notification_item);

        String resource = context.getString(getStringResId(context, stringName));
        item.setTextViewText(getIdResId(context, "label"), resource);

        // The label can be hidden, but the same text is still set as the button's content
        // description below, so accessibility services keep it.
        if (!showLabels) {
            item.setViewVisibility(getIdResId(context, "label"), View.GONE);
        }

        int resId = getDrawableResId(context, drawableName);
        item.setImageViewResource(getIdResId(context, "button"), resId);

        item.setContentDescription(getIdResId(context, "button"), resource);

        PendingIntent pendingIntent = createPendingIntent(context, action, requestCode);
        // The whole item layout is the click target, not just the icon.
        item.setOnClickPendingIntent(getIdResId(context, "layout"), pendingIntent);

        return item;
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists; every lookup helper
     * here shares this behaviour.
     */
    protected int getDrawableResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    protected int getIdResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    protected Bitmap getAppIcon(Context context) {
        Resources resources = context.getResources();
        ApplicationInfo info = context.getApplicationInfo();
        // BitmapFactory returns null when the icon resource cannot be decoded as a bitmap, such as
        // an XML drawable. The notification then has no large icon.
        return BitmapFactory.decodeResource(resources,info.icon);
    }

    protected int getLayoutResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    protected static int getBoolResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "bool", context.getPackageName());
    }

    protected static int getStringResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
