package com.belmerix.launcher3;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.role.RoleManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.service.media.MediaBrowserService;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belmerix.launcher3.util.DefaultLauncherService;
import com.belmerix.stubserver.StubServer;
import com.garvolor.casts.mediaplayer.PodcastService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, as Android would: the Application from the manifest is
 * created first, then the component named by -Dcomponent (default: the manifest's home activity),
 * with -Daction and -Dextras ("key=text,flag:b=true,count:i=3,time:l=5"). An activity that starts
 * another and finishes hands over to it. Prints the visible texts and view ids of the screen and
 * writes it to target/screen.png. -Dtap=id1,id2,… then taps those views in order, printing each
 * screen that a tap leads to. Run it with the README's start command; it is no test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        StubServer.start(8080, new File(StubServer.SAMPLE_DATA));
        try {
            run();
        } finally {
            StubServer.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // A phone's process and network, so that the app's background work runs as it does there.
        WorkReadyDevice.prepare(app);
        // The framework's clock (DateUtils.isToday and the like) reads the date of the run, as a phone's does.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        createProviders(app);
        installWidgetProviders(app);
        // A phone offers the home role, which the default-launcher prompt asks for.
        shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_HOME);
        // An exception on another thread ends the process through Crashlytics' handler, which
        // prints nothing here: print it first.
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("uncaught in " + thread.getName() + ":");
            e.printStackTrace(System.out);
            crashHandler.uncaughtException(thread, e);
        });
        Intent intent = intentFromProperties(app);
        Class<?> component = Class.forName(intent.getComponent().getClassName());
        if (Activity.class.isAssignableFrom(component)) {
            showActivity(app, intent);
        } else if (Service.class.isAssignableFrom(component)) {
            ServiceController<? extends Service> service = Robolectric.buildService(component.asSubclass(Service.class), intent).create();
            if (service.get() instanceof FirebaseMessagingService) {
                // Firebase hands a message or token to its service on a worker thread, not by onStartCommand.
                Thread worker = new Thread(() -> ((FirebaseMessagingService) service.get()).handleIntent(intent));
                worker.start();
                worker.join();
            } else {
                service.startCommand(0, 1);
            }
            settle();
            System.out.println("service started: " + component.getName());
            printStarted(app);
        } else if (BroadcastReceiver.class.isAssignableFrom(component)) {
            if (AppWidgetProvider.class.isAssignableFrom(component)) {
                showWidget(app, component.asSubclass(AppWidgetProvider.class), intent);
                return;
            }
            BroadcastReceiver receiver = component.asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
            settle();
            System.out.println("broadcast delivered: " + component.getName());
            printStarted(app);
        } else {
            throw new IllegalArgumentException("not an activity, service or receiver: " + component.getName());
        }
    }

    /**
     * Android creates the manifest's content providers (androidx.startup's initializers among
     * them) as the process starts; Robolectric creates them on first use, so this asks for each.
     */
    public static void createProviders(Application app) throws PackageManager.NameNotFoundException, ReflectiveOperationException {
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // Binding to the app's own bound service creates it and hands its binder to the client on
        // Android; Robolectric hands null unless told.
        Intent bind = new Intent(app, DefaultLauncherService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(DefaultLauncherService.class, bind).create().get().onBind(bind));
        MediaSessionHost.install(app);
        Intent browse = new Intent(MediaBrowserService.SERVICE_INTERFACE).setComponent(new ComponentName(app, PodcastService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, browse.getComponent(),
                Robolectric.buildService(PodcastService.class, browse).create().get().onBind(browse));
    }

    /**
     * Android lists the manifest's widget providers (receivers with android.appwidget.provider
     * meta-data) as installed, for a launcher to bind; Robolectric lists none unless told.
     */
    public static void installWidgetProviders(Application app) throws PackageManager.NameNotFoundException {
        PackageManager pm = app.getPackageManager();
        for (ActivityInfo receiver : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA).receivers) {
            try (XmlResourceParser xml = receiver.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)) {
                if (xml != null) {
                    AppWidgetProviderInfo info = new AppWidgetProviderInfo();
                    info.provider = new ComponentName(receiver.packageName, receiver.name);
                    info.providerInfo = receiver;
                    shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
                }
            }
        }
    }

    /**
     * The home screen's part for a widget provider, as a launcher's AppWidgetHost and Android do: a
     * new widget id is allocated and bound to the provider, its initial layout shown and the id
     * handed to it with the update action; the broadcasts of -Daction (comma-separated: a later
     * update, the widget's own click actions) follow in order with that id. After each, the host's
     * lists ask their RemoteViewsService's factory for its data (Robolectric's adapter skips that
     * call). The widget is then shown on a plain home screen, where -Dtap taps as on any screen.
     */
    private static void showWidget(Application app, Class<? extends AppWidgetProvider> type, Intent intent) throws Exception {
        int layout;
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(new ComponentName(app, type), PackageManager.GET_META_DATA);
        try (XmlResourceParser xml = receiver.loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)) {
            while (xml.next() != XmlResourceParser.START_TAG) {
            }
            layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(type, layout);
        System.out.println("widget " + id + " bound to " + type.getName());
        String[] actions = Intent.ACTION_MAIN.equals(intent.getAction()) ? new String[0] : intent.getAction().split(",");
        for (int step = 0; step <= actions.length; step++) {
            if (step > 0) {
                System.out.println("broadcast " + actions[step - 1]);
                shadowOf(manager).getAppWidgetProviderFor(id).onReceive(app, new Intent(intent).setAction(actions[step - 1])
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
            }
            settle();
            List<View> views = new ArrayList<>(List.of(shadowOf(manager).getViewFor(id)));
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) instanceof AdapterView && ((AdapterView<?>) views.get(i)).getAdapter() instanceof RemoteViewsAdapter) {
                    AdapterView list = (AdapterView) views.get(i);
                    RemoteViewsService.RemoteViewsFactory factory = ReflectionHelpers.getField(
                            ReflectionHelpers.getField(Shadow.extract(list.getAdapter()), "adapter"), "val$remoteViewsFactory");
                    Thread binder = new Thread(factory::onDataSetChanged);
                    binder.start();
                    binder.join();
                    list.setAdapter(list.getAdapter());
                } else if (views.get(i) instanceof ViewGroup) {
                    for (int c = 0; c < ((ViewGroup) views.get(i)).getChildCount(); c++) {
                        views.add(((ViewGroup) views.get(i)).getChildAt(c));
                    }
                }
            }
        }
        printStarted(app);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(shadowOf(manager).getViewFor(id), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        showAndTap(app, screen);
    }

    private static Intent intentFromProperties(Application app) {
        String name = System.getProperty("component", "");
        Intent intent = new Intent(System.getProperty("action", Intent.ACTION_MAIN));
        if (name.isEmpty()) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(home, 0);
            name = found.get(0).activityInfo.name;
            intent.addCategory(Intent.CATEGORY_HOME);
        }
        intent.setComponent(new ComponentName(app, name));
        if (!System.getProperty("data", "").isEmpty()) {
            intent.setData(android.net.Uri.parse(System.getProperty("data")));
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.isEmpty()) {
                continue;
            }
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (key.endsWith(":b")) {
                intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else if (key.endsWith(":i")) {
                intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else if (key.endsWith(":l")) {
                intent.putExtra(key.substring(0, key.length() - 2), Long.parseLong(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static void showActivity(Application app, Intent intent) throws Exception {
        showAndTap(app, follow(app, intent, null));
    }

    private static void showAndTap(Application app, Activity activity) throws Exception {
        show(activity);
        for (String id : System.getProperty("tap", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            System.out.println("tap " + id);
            activity = tapAndFollow(app, activity, id);
            show(activity);
        }
    }

    /** Taps the view, lets the app run and returns the screen that the tap leads to. */
    public static Activity tapAndFollow(Application app, Activity screen, String id) throws Exception {
        tap(app, screen, id);
        settle();
        deliverResults();
        updateHostedWidgets(app, screen.getWindow().getDecorView());
        return follow(app, shadowOf(app).getNextStartedActivity(), screen);
    }

    /** Hands each widget that the screen hosts the views that its provider last gave, as Android does for a listening host. */
    private static void updateHostedWidgets(Application app, View view) {
        if (view instanceof AppWidgetHostView) {
            java.util.Map<Integer, Object> widgets = ReflectionHelpers.getField(Shadow.extract(AppWidgetManager.getInstance(app)), "widgetInfos");
            Object widget = widgets.get(((AppWidgetHostView) view).getAppWidgetId());
            if (widget != null && ReflectionHelpers.getField(widget, "lastRemoteViews") != null) {
                ((AppWidgetHostView) view).updateAppWidget(ReflectionHelpers.getField(widget, "lastRemoteViews"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                updateHostedWidgets(app, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** An activity started for a result, with its caller and the intent that started it. */
    private static final class ForResult {
        final Activity caller;
        final Intent intent;
        Activity started;

        ForResult(Activity caller, Intent intent) {
            this.caller = caller;
            this.intent = intent;
        }
    }

    /** The activities started for a result whose answer has not come back yet. */
    private static final List<ForResult> waitingForResult = new ArrayList<>();

    /** Records the intent as started for a result by the caller, if it was; returns the record. */
    private static ForResult forResult(Activity caller, Intent intent) {
        ShadowActivity.IntentForResult next;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return null; // answered by the permission request's own path in tap()
        }
        while (caller != null && (next = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            if ((next.intent == intent || next.intent.filterEquals(intent)) && next.requestCode >= 0) {
                ForResult waiting = new ForResult(caller, intent);
                waitingForResult.add(waiting);
                return waiting;
            }
        }
        return null;
    }

    /** Hands the result of each activity started for a result that has finished to its caller, as Android does. */
    private static void deliverResults() throws InterruptedException {
        ForResult done;
        while ((done = waitingForResult.stream().filter(w -> w.started != null && w.started.isFinishing()).findFirst().orElse(null)) != null) {
            waitingForResult.remove(done);
            shadowOf(done.caller).receiveResult(done.intent, shadowOf(done.started).getResultCode(), shadowOf(done.started).getResultIntent());
            settle();
        }
    }

    /**
     * Starts the activity that the intent names, then each one that the app starts next, and
     * returns the one on screen: the last that did not finish at once, else the given screen. An
     * intent without a component goes, as on a device, to the app's one activity that takes it.
     */
    public static Activity follow(Application app, Intent intent, Activity screen) throws Exception {
        Activity caller = screen;
        for (int hop = 0; intent != null && hop < 5; hop++, intent = shadowOf(app).getNextStartedActivity()) {
            ForResult waiting = forResult(caller, intent);
            ResolveInfo resolved = intent.getComponent() == null ? app.getPackageManager().resolveActivity(intent, 0) : null;
            if (resolved != null && resolved.activityInfo != null && app.getPackageName().equals(resolved.activityInfo.packageName)) {
                intent.setComponent(new ComponentName(app, resolved.activityInfo.name));
            }
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                System.out.println("started outside the app: " + intent);
                if (waiting != null) {
                    System.out.println("waiting for its answer: allow or deny");
                }
                continue;
            }
            System.out.println("starting " + intent);
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            if (waiting != null) {
                waiting.started = started;
                deliverResults();
            }
            if (!started.isFinishing() || screen == null) {
                screen = started;
            }
            caller = started;
        }
        return screen;
    }

    /**
     * Taps the view with the given id as a finger would: on its first link if its text has one,
     * else on the view or the nearest parent that takes clicks. The open dialog is searched first.
     * "allow" and "deny" answer the request that the screen made of another app for a result (the
     * home role, a widget bind), else the permission request that it made, as the system's dialog
     * would.
     */
    private static void tap(Application app, Activity activity, String id) {
        ForResult outside = waitingForResult.stream().filter(w -> w.caller == activity && w.started == null).findFirst().orElse(null);
        if (outside != null && (id.equals("allow") || id.equals("deny"))) {
            waitingForResult.remove(outside);
            String role = outside.intent.getStringExtra(Intent.EXTRA_ROLE_NAME);
            Intent answer = null;
            if (id.equals("allow") && RoleManager.ROLE_HOME.equals(role)) {
                shadowOf(app.getSystemService(RoleManager.class)).addHeldRole(role);
                LauncherHost.chooseAsHome(app);
            } else if (id.equals("allow") && AppWidgetManager.ACTION_APPWIDGET_BIND.equals(outside.intent.getAction())) {
                // The system binds the widget id to the provider and sends the provider its update.
                int widget = outside.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
                ComponentName provider = outside.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER);
                shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widget, provider);
                app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
                answer = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget);
            }
            shadowOf(activity).receiveResult(outside.intent, id.equals("allow") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && (id.equals("allow") || id.equals("deny"))) {
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, id.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (id.equals("allow")) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return;
        }
        int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
        if (res == 0) {
            res = app.getResources().getIdentifier(id, "id", "android");
        }
        Dialog dialog = dialogOf(activity);
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(res) : null;
        if (view == null) {
            view = activity.getWindow().getDecorView().findViewById(res);
        }
        if (view == null || res == 0) {
            throw new IllegalArgumentException("no view #" + id + " on the screen");
        }
        URLSpan[] links = view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                ? ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).getText().length(), URLSpan.class) : new URLSpan[0];
        if (links.length > 0) {
            TextView text = (TextView) view;
            Spanned spanned = (Spanned) text.getText();
            int offset = (spanned.getSpanStart(links[0]) + spanned.getSpanEnd(links[0])) / 2;
            System.out.println("on the link " + links[0].getURL());
            int line = text.getLayout().getLineForOffset(offset);
            float x = text.getLayout().getPrimaryHorizontal(offset) + 1 + text.getTotalPaddingLeft();
            float y = (text.getLayout().getLineTop(line) + text.getLayout().getLineBottom(line)) / 2f + text.getTotalPaddingTop();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            }
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The dialog that the screen shows, if any. */
    private static Dialog dialogOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        while (owner instanceof ContextWrapper && owner != activity) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == activity ? dialog : null;
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Dialog dialog = dialogOf(activity);
        if (dialog != null) {
            System.out.println("dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /**
     * Lets the started component run for a while (-Dsettle milliseconds, 3000 by default) as a device
     * would: background threads (Room, WorkManager, network calls) work in real time, and the main
     * looper's clock keeps pace with them, running the results they post and the delayed tasks that
     * come due.
     */
    public static void settle() throws InterruptedException {
        long millis = Long.getLong("settle", 3000L);
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view.getId() != View.NO_ID) {
            try {
                line.append('#').append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append('#').append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(line.length() > 0 ? " " : "").append('"').append(((TextView) view).getText()).append('"');
        }
        if (line.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), line.length() > 0 ? indent + "  " : indent);
            }
        }
    }

    private static void printStarted(Application app) {
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            System.out.println("started activity: " + next);
        }
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            System.out.println("started service: " + next);
        }
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
