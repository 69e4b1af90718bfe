/*
 * Finds installed theme apps that declare themselves icon packs on a background thread and hands
 * the list to a listener on the main thread. doInBackground gets theme applications from
 * PackageUtils and keeps only those whose resources define a boolean config_iconpack set to true.
 * onPostExecute passes the result through deliverResult. The context and the listener are both
 * held weakly, so if the listener is gone the result is dropped.
 */
package com.belmerix.launcher3.dialogs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.android.launcher3.util.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

class ThemeAppLoader extends AsyncTask<Void, Void, List<ResolveInfo>> {

    public interface ThemeAppsListener {
        void onThemeAppsLoaded(List<ResolveInfo> themes);
    }

    private final WeakReference<Context> context;
    private final WeakReference<ThemeAppsListener> listenerRef;

    ThemeAppLoader(Context context, ThemeAppsListener listener) {
        super();
        this.context = new WeakReference<>(context);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected List<ResolveInfo> doInBackground(Void... voids) {
        // If the context is already gone, an empty list is returned, never null.
        List<ResolveInfo> apps = new ArrayList<>();
        Context c = context.get();
        if (c != null) {
            PackageManager packageManager = c.getPackageManager();

            apps = PackageUtils.getThemeApplications(packageManager);

            //we want to exclude the apps that don't advertise themselves
            //as icon packs
            for (int i = apps.size() - 1; i >= 0; i--) {
                try {
                    ResolveInfo app = apps.get(i);

                    String packageName = app.activityInfo.packageName;
                    Resources resources = c.createPackageContext(packageName, 0).getResources();

                    int configIconPack = resources.getIdentifier("config_iconpack", "bool", packageName);
                    if (configIconPack > 0) {
                        if (resources.getBoolean(configIconPack)) {
                            continue;
                        }
                    }
                } catch (Exception e) {
                    Timber.w(e, "doInBackground: error parsing theme packages");
                }
                apps.remove(i);
            }
        }

        return apps;
    }

    protected void deliverResult(List<ResolveInfo> resolveInfos) {
        ThemeAppsListener listener = listenerRef.get();
        if (listener != null) {
            listener.onThemeAppsLoaded(resolveInfos);
        }
    }

    @Override
    protected void onPostExecute(List<ResolveInfo> results) {
        deliverResult(results);
    }
}
