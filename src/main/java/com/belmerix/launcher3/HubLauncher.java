/*
 * Home-screen activity on top of the launcher base that adds a first-run flow, default-launcher
 * prompting, a one-time loading overlay with a swipe tutorial, and push and deferred-link
 * handling. The mLauncherCallbacks object is handed to the base launcher before super.onCreate and
 * is also registered as a Settings listener. Its loading hooks share mLoading, mHandler,
 * mLoadingContainer and mFinishTutorialRunnable with the activity. Persisted boolean flags in
 * Settings make each one-time step run once across launches. onCreate and onNewIntent both read
 * the prompt extras, the custom-content action, deferred links and push messages. onStart and
 * onStop bracket a HomeMonitor whose callback turns a home press into search or a default prompt.
 */
package com.belmerix.launcher3;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.launcher3.config.ServerValuesExtension;
import com.belmerix.launcher3.config.SharedServerValues;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherProxy;
import com.belmerix.launcher3.util.DefaultLauncherPrompt;
import com.belmerix.launcher3.view.LoadingOverlayView;
import com.belmerix.launcher3.welcome.WelcomeActivity;
import com.belmerix.spoco.push.MobileWebPushActionActivity;
import com.belmerix.spoco.push.MobileWebPushException;
import com.belmerix.spoco.push.MobileWebPushMessage;
import com.belmerix.utilities.reporting.FirebaseUtilities;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.core.AnalyticsUtilsKt;
import app.core.UserPresentReceiver;
import app.core.DeferredLinkHandler;
import app.core.LauncherCallbacks;
import app.core.HomeMonitor;
import app.core.ToolbarNotification;

import timber.log.Timber;

@SuppressLint("ApplySharedPref")
@AndroidEntryPoint
public class HubLauncher  extends HiltLauncherBase {

    /**
     * Local broadcast action; mRecreateReceiver, registered in onCreate, calls recreate() when it
     * arrives.
     */
    public static final String ACTION_RECREATE = "com.belmerix.launcher3.action.RECREATE";

    /**
     * Static, so it outlives recreation of the activity; this class only ever sets it to true, in
     * scheduleRestart, and from then on shouldRecreate returns false.
     */
    private static boolean sRestart;

    /**
     * Keys into Settings; all except NEXT_USER_RATING hold booleans that default to false when
     * absent.
     */
    public static final String HAS_PROMPTED_SET_AS_DEFAULT = "launcher.has_prompted_set_as_default";
    public static final String COMPLETED_USER_RATING = "launcher.completed_user_rating";
    /**
     * Holds an epoch-millisecond timestamp, not a flag; onShow seeds it.
     */
    public static final String NEXT_USER_RATING = "launcher.next_user_rating";
    public static final String WORKSPACE_LOADING_DISPLAYED = "launcher.workspace_loading_displayed";
    public static final String SCROLL_LEFT_COMPLETED = "launcher.scroll_left_completed";
    public static final String SWIPE_TUTORIAL_DISPLAYED = "launcher.swipe_tutorial_displayed";
    public static final String UPDATE_TYPE_DIALOG = "dialog";

    public static final String FIRST_RUN_ACTIVITY_DISPLAYED = "launcher.first_run_activity_displayed";
    public static final String HAS_PITCHED_LAUNCHER_APP = "launcher.has_pitched_launcher_app";

    private static final int REQ_APP_UPDATE = 499;

    /**
     * Looked up lazily by showLoadingContainer and null until then, which
     * isLoadingContainerVisible treats as not visible.
     */
    private LoadingOverlayView mLoadingContainer;
    /**
     * Non-null once the swipe tutorial step has been posted; onLoadingTimedOut checks it so a
     * timeout after that point does not redo the loaded path or log loading_forever.
     */
    private Runnable mFinishTutorialRunnable;
    /**
     * True from the first-ever workspace load until it finishes or times out; while true the
     * home-button action and the onStart prompt are skipped.
     */
    private boolean mLoading;
    private boolean mPaused;
    /**
     * Set by mServerValuesListener and consumed on the next onResume.
     */
    private boolean mRecreateCustomContent;
    private boolean mMoveToCustomContentScreen;
    /**
     * Alternates across onStart calls while this app is not default: true lets one prompt be
     * deferred and flips it to false, and the next onStart flips it back to true without
     * prompting.
     */
    private boolean mForceSetAsDefaultPrompt = true;

    private GestureDetector mDoubleTapDetector;
    private BroadcastReceiver mUserPresentReceiver;
    private HomeMonitor mHomeMonitor;

    /**
     * Package-private so HubLauncherMembersInjector can assign it; onCreate uses it, so injection
     * must have happened first.
     */
    DefaultLauncherPrompt mDefaultLauncherHelper;

    private final LauncherCallbacks mLauncherCallbacks = new LauncherCallbacks(this){
        @Override
        public boolean finishFast() {
            // Three outcomes. If the first-run screen was never shown, WelcomeActivity starts and
            // true is returned. Otherwise, if the default prompt was never logged, is_role_request
            // is set so the next onCreate reports the result, and the flag is stored before any
            // prompt so this branch runs once. The prompt is skipped under Firebase Test Lab or
            // when already default. All other cases return false.
            if (!hasLoggedConversionEvent(HubLauncher.this, FIRST_RUN_ACTIVITY_DISPLAYED)) {
                WelcomeActivity.start(HubLauncher.this);
                return true;
            } else if (!hasLoggedConversionEvent(HubLauncher.this, HAS_PROMPTED_SET_AS_DEFAULT)) {
                Settings.getInstance(HubLauncher.this).putBoolean("is_role_request", true);
                setHasLoggedConversionEvent(HubLauncher.this, HAS_PROMPTED_SET_AS_DEFAULT);

                // Under Firebase Test Lab the flags above are still written but neither the prompt
                // nor the analytics event happens.
                if (!FirebaseUtilities.isFirebaseTestLab(HubLauncher.this.getContentResolver())) {
                    if (!DefaultLauncherPrompt.helper.isDefaultLauncher(HubLauncher.this)) {
                        return startDefaultLauncherActivity();
                    } else {
                        onEvent("default_set_externally", null);
                    }
                }
            }

            return false;
        }

        // One Runnable instance, so removeCallbacks in onWorkspaceLoaded cancels the very timeout
        // posted by onWorkspaceLoading.
        private final Runnable mLoadingTimeout = this::onLoadingTimedOut;

        @Override
        public void onWorkspaceLoading() {
            // The overlay appears only on the first workspace load ever, through a persisted flag,
            // and mLoading stops a repeat call from posting a second timeout of 15 000 ms.
            if (!mLoading) {
                if (!workspaceLoadingDisplayed()) {
                    setWorkspaceLoadingDisplayed();
                    showLoadingContainer();
                    mLoading = true;
                    mHandler.postDelayed(mLoadingTimeout, TimeUnit.SECONDS.toMillis(15));
                }
            }
        }

        @Override
        public void onWorkspaceLoaded() {
            // Returns early unless this session showed the overlay; otherwise it cancels the
            // timeout and schedules the tutorial step 2 000 ms later.
            if (!mLoading) {
                return;
            }
            mHandler.removeCallbacks(mLoadingTimeout);
            mHandler.postDelayed(this::onSwipeTutorialDisplayed, TimeUnit.SECONDS.toMillis(2));
            mLoading = false;
        }

        private void onLoadingTimedOut() {
            // On a 15 s timeout with no tutorial posted yet, this runs the normal loaded path
            // while mLoading is still true, so the tutorial is scheduled 2 s later, and then logs
            // loading_forever.
            if (mFinishTutorialRunnable == null) {
                onWorkspaceLoaded();
                onEvent("loading_forever", null);
            }
            mLoading = false;
        }

        private void onSwipeTutorialDisplayed() {
            // Does nothing if the overlay is already hidden. On the first tutorial ever it records
            // the flag and posts the setup-complete step; on later runs it just hides the overlay.
            if (isLoadingContainerVisible()) {
                if (!swipeTutorialDisplayed()) {
                    setSwipeTutorialDisplayed();
                    mFinishTutorialRunnable = this::hideLoadingOverlay;
                    mHandler.post(mFinishTutorialRunnable);
                    onEvent("swipe_tutorial_activity_displayed", null);
                } else {
                    hideLoadingContainer();
                }
            }
        }

        private void hideLoadingOverlay() {
            if (isLoadingContainerVisible()) {
                // Switches the overlay's content to its setup-complete state without changing its
                // visibility.
                mLoadingContainer.showSetupComplete();
            }
        }

        @Override
        public void onShow(boolean fromResume) {
            super.onShow(fromResume);
            new StringBuilder().append("onShow: fromResume = [").append(fromResume).append("]");
            Settings settings = Settings.getInstance(HubLauncher.this);
            // Seeds the rating time once: with nothing stored (0), a show at time T stores T + 86
            // 400 000 ms; later shows keep the stored value.
            long nextRatingTime = settings.getLong(NEXT_USER_RATING, 0);
            if (nextRatingTime == 0) {
                settings.putLong(NEXT_USER_RATING, System.currentTimeMillis()+TimeUnit.DAYS.toMillis(1));
            }
        }
    };

    public static final String ACTION_MOVE_TO_CUSTOM_CONTENT = "com.belmerix.launcher3.action.MOVE_TO_CUSTOM_CONTENT";

    public static final String EVENT_APP_UPDATE_PROMPTED = "app_update_prompted";
    public static final String ATTR_APP_VERSION = "app_version";
    public static final String ATTR_UPDATE_TYPE = "update_type";
    public static final String UPDATE_TYPE_FULL_SCREEN = "full_screen";
    public static final String LAYOUT_VERIFIED = "launcher.layout_verified";

    private final BroadcastReceiver mRecreateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new StringBuilder().append("onReceive: action = [").append(intent.getAction()).append("]");
            recreate();
        }
    };
    /**
     * Only a change to native_ads_enabled matters here, and the rebuild of custom content waits
     * for the next onResume.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mServerValuesListener = (prefs, key) -> {
        new StringBuilder().append("onSharedPreferenceChanged: key = [").append(key).append("]");
        if ("native_ads_enabled".equals(key)) {
            mRecreateCustomContent = true;
        }
    };

    public static final String EXTRA_PROMPT_DEFAULT = "prompt_default";
    public static final String EXTRA_PROMPT_FROM = "prompt_from";
    /**
     * Main-looper handler shared by the loading timers and doPostLoadAction; onDestroy removes
     * everything posted to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, @Nullable ArrayList<ItemInfo> addNotAnimated, @Nullable ArrayList<ItemInfo> addAnimated) {
        // While the overlay is visible, animated additions are moved into the non-animated list,
        // which is created if null, and the caller's addAnimated is cleared in place. For example,
        // addAnimated [A, B] with addNotAnimated null becomes addNotAnimated [A, B] and
        // addAnimated [].
        if (isLoadingContainerVisible()) {
            if (addAnimated != null && !addAnimated.isEmpty()) {
                if (addNotAnimated == null) {
                    addNotAnimated = new ArrayList<>(addAnimated);
                } else {
                    addNotAnimated.addAll(addAnimated);
                }
                addAnimated.clear();
            }
        }
        super.bindAppsAdded(newScreens, addNotAnimated, addAnimated);
    }

    /**
     * Posts the action to run later instead of running it inline, and returns whether there was
     * one; with the base getPostLoadAction returning null it returns false unless a subclass
     * overrides it.
     */
    public boolean doPostLoadAction() {
        Runnable postLoadAction = getPostLoadAction();
        if (postLoadAction != null) {
            mHandler.post(postLoadAction);
            return true;
        }
        return false;
    }

    @Nullable
    protected Runnable getPostLoadAction() {
        return null;
    }

    @NonNull
    public LauncherCallbacks getLauncherCallbacks() {
        return mLauncherCallbacks;
    }

    protected boolean hasPromptedSetAsDefault() {
        return Settings.getInstance(this).getBoolean(HAS_PROMPTED_SET_AS_DEFAULT, false);
    }

    public void hideLoadingContainer() {
        if (isLoadingContainerVisible()) {
            // runOnUiThread runs at once on the main thread and posts the change otherwise.
            runOnUiThread(() -> mLoadingContainer.setVisibility(View.GONE));
        }
    }

    public boolean isLoadingContainerVisible() {
        return mLoadingContainer != null && mLoadingContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void moveToCustomContentScreen(boolean animate) {
        super.moveToCustomContentScreen(animate);
        new StringBuilder().append("moveToCustomContentScreen: animate = [").append(animate).append("]");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the callbacks are already in place while the base activity
        // runs its own creation.
        setLauncherCallbacks(getLauncherCallbacks());

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent!=null ? intent.getAction() :null;
        new StringBuilder().append("onCreate: action = [").append(action).append("]");

        // is_role_request was set by finishFast before the prompt; here it is cleared and the
        // outcome logged once.
        if (Settings.getInstance(this).getBoolean("is_role_request", false)) {
            Settings.getInstance(this).putBoolean("is_role_request", false);
            onEvent(DefaultLauncherPrompt.helper.isDefaultLauncher(this) ? "launcher_set_as_default" : "launcher_not_set_as_default");
        }

        if (intent != null && intent.getBooleanExtra(EXTRA_PROMPT_DEFAULT, false)) {
            // With no prompt_from extra the source defaults to "home_scr"; a "notification" source
            // also logs reminder_clicked. The prompt is deferred, not shown here.
            String from = intent.hasExtra(EXTRA_PROMPT_FROM) ? intent.getStringExtra(EXTRA_PROMPT_FROM) : "home_scr";
            if ("notification".equals(from)) {
                onEvent("reminder_clicked");
            }
            mDefaultLauncherHelper.deferPrompt(from);
        }

        if (ACTION_MOVE_TO_CUSTOM_CONTENT.equals(action)) {
            mMoveToCustomContentScreen = true;
            // Clears the action on the stored intent so a later recreate does not move again; the
            // move itself waits for onResume.
            setIntent(intent.setAction(null));
        }

        mDoubleTapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LauncherSearchActivity.Companion.launchSearch(HubLauncher.this, null, false, "home_btn");
                return true;
            }
        });
        mHomeMonitor = new HomeMonitor(this, () -> {
            if (mLoading) {
                return;
            }

            // If this app is the default home, a press on the first page after the custom pages,
            // outside all apps and overview, sends a down and an up event at (0, 0) with the same
            // timestamp to mDoubleTapDetector. If another package is the current home, the default
            // prompt is shown instead.
            if (DefaultLauncherPrompt.helper.isDefaultLauncher(this)) {
                // Home pressed on the first workspace page: feed a synthetic double tap to open search
                if (getCurrentWorkspaceScreen() == getWorkspace().numCustomPages() && !isAllAppsVisible() && !getWorkspace().isInOverviewMode()) {
                    long time = SystemClock.uptimeMillis();
                    mDoubleTapDetector.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    mDoubleTapDetector.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
                }
            } else if (!getPackageName().equals(DefaultLauncherPrompt.helper.getCurrentHomePackage(this))) {
                mDefaultLauncherHelper.showDefaultPrompt("home_btn", false);
            }
        });
        mUserPresentReceiver = new UserPresentReceiver();
        // Exported so the system's USER_PRESENT broadcast can reach it; onDestroy unregisters it,
        // as it does the other receivers and listeners registered here.
        ContextCompat.registerReceiver(this, mUserPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT), ContextCompat.RECEIVER_EXPORTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRecreateReceiver, new IntentFilter(ACTION_RECREATE));

        Settings.getInstance(this).registerListener(mLauncherCallbacks);
        ServerValuesExtension.register(this, mServerValuesListener);
        // Deferred links are handled before push messages, and both again in onNewIntent.
        DeferredLinkHandler.fetchDeferredLink(this, getIntent());
        handleFcmPushNotification(intent);
    }

    @Override
    public void onDestroy() {
        // Drops pending loading and tutorial steps so they can't run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (mFinishTutorialRunnable != null) {
            mHandler.removeCallbacks(mFinishTutorialRunnable);
            mFinishTutorialRunnable = null;
        }
        unregisterReceiver(mUserPresentReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRecreateReceiver);

        Settings.getInstance(this).unregisterListener(mLauncherCallbacks);
        ServerValuesExtension.unregister(this, mServerValuesListener);
        super.onDestroy();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A long press on Back opens search; all other keys go to the base class.
            startSearch(null, false, null, false);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        new StringBuilder().append("onNewIntent: action = [").append(action).append("]");

        // The same prompt-extra handling as onCreate, but here the move to custom content happens
        // at once, with the workspace shown and the scroll animated, instead of waiting for
        // onResume.
        if (intent.getBooleanExtra(EXTRA_PROMPT_DEFAULT, false)) {
            String from = intent.hasExtra(EXTRA_PROMPT_FROM) ? intent.getStringExtra(EXTRA_PROMPT_FROM) : "home_scr";
            if ("notification".equals(from)) {
                onEvent("reminder_clicked");
            }
            mDefaultLauncherHelper.deferPrompt(from);
        }
        if (ACTION_MOVE_TO_CUSTOM_CONTENT.equals(action)) {
            Launcher launcher = Launcher.getLauncher(this);
            launcher.showWorkspace(false);
            moveToCustomContentScreen(true);
        }
        DeferredLinkHandler.fetchDeferredLink(this, intent);
        handleFcmPushNotification(intent);
    }

    private void handleFcmPushNotification(Intent intent) {
        try {
            // Only intents with extras are parsed. Any exception from parsing or starting the
            // activity is logged as a MobileWebPushException and not rethrown, so onCreate and
            // onNewIntent go on.
            if (intent != null && intent.getExtras() != null) {
                MobileWebPushMessage fcmMessage = MobileWebPushMessage.from(intent);
                if (fcmMessage != null) {
                    startActivity(new Intent(this, MobileWebPushActionActivity.class).putExtra("message", fcmMessage));
                }
            }
        } catch (Exception e) {
            e.getMessage();
            AnalyticsUtilsKt.logException(this, "caught_exception", new MobileWebPushException(e.getMessage(), e));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            showWorkspace(true);
        }catch (Exception e) { /* no-op */ }
        // Read by scheduleRestart to decide whether to restart now or defer it.
        mPaused = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs only when Utilities.ATLEAST_MARSHMALLOW holds and Utilities.isNougat() does not,
        // which matches the API 23 requirement on ensureToolbarNotification.
        if (Utilities.ATLEAST_MARSHMALLOW) {
            if (!Utilities.isNougat()) {
                ensureToolbarNotification();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rebuild takes precedence: if both flags are set, only the rebuild runs, and
        // mMoveToCustomContentScreen stays set for a later resume.
        if (mRecreateCustomContent) {
            mRecreateCustomContent = false;
            if (getWorkspace() != null) {
                recreateCustomContent();
            }
        } else if (mMoveToCustomContentScreen) {
            mMoveToCustomContentScreen = false;
            if (hasCustomContentToLeft()) {
                moveToCustomContentScreen(false);
            }
        }
        mPaused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with mHomeMonitor.stop() in onStop.
        mHomeMonitor.start();

        if (!DefaultLauncherPrompt.helper.isDefaultLauncher(this)) {
            // Example while not default: flags logged and not loading, the first onStart defers a
            // "home_scr" prompt and clears the force flag. The next onStart takes the else branch
            // and sets it again, so the one after that prompts. While loading, the else branch
            // also re-arms it.
            if (!mLoading && mForceSetAsDefaultPrompt) {
                if (HubLauncher.hasLoggedConversionEvent(this, FIRST_RUN_ACTIVITY_DISPLAYED)
                        && HubLauncher.hasLoggedConversionEvent(this, HAS_PROMPTED_SET_AS_DEFAULT)) {
                    mDefaultLauncherHelper.deferPrompt("home_scr");
                    mForceSetAsDefaultPrompt = false;
                }
            } else {
                mForceSetAsDefaultPrompt = true;
            }
        }
    }

    @Override
    protected void onStop() {
        mHomeMonitor.stop();
        super.onStop();
    }

    private boolean behindMinVersion() {
        long minVersion = SharedServerValues.getUpdateMinVersion(this);

        if (minVersion == 0) {
            return true;
        }

        if (2001901L >= minVersion) {
            // already on or ahead
            return false;
        }

        return true;
    }

    /**
     * Scans the active notifications for one whose content view uses the tools_notification
     * layout. If one is found nothing happens; otherwise the toolbar notification is refreshed.
     * Failures are logged and sent to Crashlytics, not rethrown.
     */
    @RequiresApi(23)
    private void ensureToolbarNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                StatusBarNotification[] notifications = notificationManager.getActiveNotifications();
                Notification notification;
                RemoteViews content;
                for (StatusBarNotification sBN : notifications) {
                    notification = sBN.getNotification();
                    content = notification != null ? notification.contentView : null;
                    if (content != null && content.getLayoutId() == com.android.launcher3.R.layout.tools_notification) {
                        return;
                    }
                }

                ToolbarNotification.refresh(this);
            }
        } catch (Exception e) {
            Timber.e("ensureToolbarNotification: failed to re-create toolbar, %s", e.getMessage());
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            firebaseCrashlytics.recordException(new RuntimeException("failed to re-create toolbar", e));
        }
    }

    public void refreshGrid() {
        getWorkspace().refreshChildren();
    }

    public void scheduleRestart() {
        // While paused the restart is only recorded in sRestart, which makes shouldRecreate return
        // false; otherwise the launcher restarts right away.
        if (mPaused) {
            sRestart = true;
        } else {
            Utilities.restartLauncher(this);
        }
    }

    public boolean scrollLeftCompleted() {
        return Settings.getInstance(this).getBoolean(SCROLL_LEFT_COMPLETED, false);
    }

    public void setScrollLeftCompleted() {
        Settings.getInstance(this).putBoolean(SCROLL_LEFT_COMPLETED, true);
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * Reads a named boolean flag, defaulting to false; the setter writes through commitBoolean,
     * unlike the other setters here, which use putBoolean.
     */
    public static boolean hasLoggedConversionEvent(Context context, String key) {
        return Settings.getInstance(context).getBoolean(key, false);
    }

    public static void setHasLoggedConversionEvent(Context context, String key) {
        Settings.getInstance(context).commitBoolean(key, true);
    }

    private boolean isInactiveUser() {
        Settings settings = Settings.getInstance(this);
        long lastUpdateCheckTime = settings.getLong("last_app_update_check", 0L);

        long elapsed = System.currentTimeMillis() - lastUpdateCheckTime;
        long pref = TimeUnit.DAYS.toMillis(SharedServerValues.getDaysBeforeInactive(this));
        boolean isInactive = elapsed >= pref;
        settings.putLong("last_app_update_check", System.currentTimeMillis());
        return isInactive;
    }

    private void setHasPromptedSetAsDefault() {
        Settings.getInstance(this).putBoolean(HAS_PROMPTED_SET_AS_DEFAULT, true);
    }

    private void setSwipeTutorialDisplayed() {
        Settings.getInstance(this).putBoolean(SWIPE_TUTORIAL_DISPLAYED, true);
    }

    private void setWorkspaceLoadingDisplayed() {
        Settings.getInstance(this).putBoolean(WORKSPACE_LOADING_DISPLAYED, true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showLoadingContainer() {
        // Lookup and visibility run on the UI thread; if the layout has no loading_container the
        // field stays null and later visibility checks report false.
        runOnUiThread(() -> {
            mLoadingContainer = findViewById(com.android.launcher3.R.id.loading_container);
            if (mLoadingContainer != null) {
                mLoadingContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = PackageUtils.getLaunchIntentForPackage(context.getPackageManager(), context.getPackageName());
        context.startActivity(intent);
    }

    private boolean swipeTutorialDisplayed() {
        return Settings.getInstance(this).getBoolean(SWIPE_TUTORIAL_DISPLAYED, false);
    }

    private boolean workspaceLoadingDisplayed() {
        return Settings.getInstance(this).getBoolean(WORKSPACE_LOADING_DISPLAYED, false);
    }

    protected boolean startDefaultLauncherActivity() {
        // The "home_scr" source is passed to the proxy, and the true return is what finishFast
        // gives back.
        DefaultLauncherProxy.start(this, "home_scr");
        return true;
    }

    public boolean shouldRecreate() {
        // False once scheduleRestart has deferred a restart.
        return !sRestart;
    }
}
