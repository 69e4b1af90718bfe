/*
 * Stand-in for the open-source launcher base (AOSP Launcher3) that this app is built on; no
 * registry serves it. Only the members that the app calls.
 */
package com.android.launcher3.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageManagerHelper {
    /** Opens the app store's search for the query. */
    public static Intent getMarketSearchIntent(Context context, String query) {
        return new Intent(Intent.ACTION_VIEW, new Uri.Builder().scheme("market").authority("search")
                .appendQueryParameter("q", query).build());
    }
}
