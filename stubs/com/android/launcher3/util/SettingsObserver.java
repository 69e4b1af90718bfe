/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/** Watches one system or secure setting and reports whether it is on (1). */
public abstract class SettingsObserver extends ContentObserver {
    private final ContentResolver mResolver;
    private String mName;

    SettingsObserver(ContentResolver resolver) {
        super(new Handler(Looper.getMainLooper()));
        mResolver = resolver;
    }

    abstract Uri uriFor(String name);

    abstract int read(ContentResolver resolver, String name);

    /** Starts watching the setting and reports its value at once. */
    public void register(String name) {
        mName = name;
        mResolver.registerContentObserver(uriFor(name), false, this);
        onChange(true);
    }

    public void unregister() {
        mResolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        onSettingChanged(read(mResolver, mName) == 1);
    }

    public abstract void onSettingChanged(boolean enabled);

    public abstract static class Secure extends SettingsObserver {
        public Secure(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        Uri uriFor(String name) {
            return android.provider.Settings.Secure.getUriFor(name);
        }

        @Override
        int read(ContentResolver resolver, String name) {
            return android.provider.Settings.Secure.getInt(resolver, name, 1);
        }
    }

    public abstract static class System extends SettingsObserver {
        public System(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        Uri uriFor(String name) {
            return android.provider.Settings.System.getUriFor(name);
        }

        @Override
        int read(ContentResolver resolver, String name) {
            return android.provider.Settings.System.getInt(resolver, name, 0);
        }
    }
}
