/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls: a home screen of app icons, its load
 * callbacks and the showcase bubbles, without drag and drop, widgets or the all-apps drawer.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.core.Checkable2;
import app.core.LauncherCallbacks;
import app.core.NotificationPermissionRequester;

public class Launcher extends AppCompatActivity {

    /** Told when the user closes a showcase bubble. */
    public interface ShowcaseListener {
        void onShowcaseDismissed(String uid);
    }

    /** Injected by the app's activity component, as into the app's other screens. */
    public Checkable2 consentManager;
    public NotificationPermissionRequester notificationPermission;

    private LauncherCallbacks mLauncherCallbacks;
    private Workspace mWorkspace;

    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    /** Sets the injected fields; the Hilt bases of the app override it. */
    protected void inject() {
    }

    public void setLauncherCallbacks(LauncherCallbacks callbacks) {
        mLauncherCallbacks = callbacks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState.getIDP(this);
        if (mLauncherCallbacks != null && mLauncherCallbacks.finishFast()) {
            finish();
            return;
        }
        setContentView(R.layout.launcher);
        mWorkspace = findViewById(R.id.workspace);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onWorkspaceLoading();
        }
        mWorkspace.bindItems(loadApps());
        mWorkspace.post(() -> {
            if (mLauncherCallbacks != null) {
                mLauncherCallbacks.onWorkspaceLoaded();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onShow(true);
        }
    }

    private List<ItemInfo> loadApps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ItemInfo> apps = new ArrayList<>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo();
            app.title = info.loadLabel(getPackageManager());
            app.intent = new Intent(main).setComponent(
                    new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            apps.add(app);
        }
        return apps;
    }

    /** Adds items that were installed while the launcher ran. */
    public void bindAppsAdded(ArrayList<Long> newScreens, ArrayList<ItemInfo> addNotAnimated,
            ArrayList<ItemInfo> addAnimated) {
        if (addNotAnimated != null) {
            mWorkspace.bindItems(addNotAnimated);
        }
        if (addAnimated != null) {
            mWorkspace.bindItems(addAnimated);
        }
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public int getCurrentWorkspaceScreen() {
        return mWorkspace != null ? mWorkspace.getCurrentPage() : 0;
    }

    /** This stand-in has no all-apps drawer. */
    public boolean isAllAppsVisible() {
        return false;
    }

    public void showWorkspace(boolean animated) {
        if (mWorkspace != null && mWorkspace.getCurrentPage() < mWorkspace.numCustomPages()) {
            mWorkspace.setCurrentPage(mWorkspace.numCustomPages());
        }
    }

    public boolean hasCustomContentToLeft() {
        return mWorkspace != null && mWorkspace.numCustomPages() > 0;
    }

    protected void moveToCustomContentScreen(boolean animate) {
        if (hasCustomContentToLeft()) {
            mWorkspace.setCurrentPage(0);
        }
    }

    /** Nothing of the app fills a custom page in this stand-in, so there is nothing to rebuild. */
    public void recreateCustomContent() {
    }

    public void onEvent(String event) {
        onEvent(event, null);
    }

    public void onEvent(String event, Bundle params) {
        FirebaseAnalytics.getInstance(this).logEvent(event, params);
    }

    /** A bubble over the home screen that points at the custom content page. */
    public void showcaseCustomContent(String title, String message, ShowcaseListener listener) {
        showcase("custom_content", title, message, listener);
    }

    /** A bubble that points at the shortcut of the given activity. */
    public void showcaseShortcut(ComponentName component, String title, String message,
            ShowcaseListener listener) {
        showcase(component.flattenToShortString(), title, message, listener);
    }

    private void showcase(String uid, String title, String message, ShowcaseListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> listener.onShowcaseDismissed(uid))
                .show();
    }
}
