/*
 * Static helpers over PackageManager for looking up installed apps: icons, labels, launch intents,
 * signatures, enabled and installed state, the app's own version code, and which package handles
 * the home screen or a given intent. Most lookups that can fail on an unknown package catch the
 * error, log it through Timber and return null, false or 0, so callers must handle those results.
 * getPackageSignatures and launchPackageDetailsActivity instead let their exceptions reach the
 * caller, and isAppInstalled is the check used when picking a default launcher.
 */
package com.android.launcher3.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import java.util.List;

import timber.log.Timber;

public abstract class PackageUtils {

  @Nullable
  public static Drawable getApplicationIcon(PackageManager pm, String packageName) {
    Drawable icon = null;

    try {
      // An unknown package throws NameNotFoundException, which is logged and leaves the result
      // null.
      icon = pm.getApplicationIcon(packageName);
    } catch (PackageManager.NameNotFoundException exception) {
      Timber.e(String.format("Error finding icon for package \"%s\", %s", packageName,
          exception.getMessage()));
    }

    return icon;
  }

  public static @Nullable CharSequence getApplicationLabel(PackageManager pm, String packageName) {
    CharSequence name = null;

    try {
      // Flags 0 request only the basic ApplicationInfo, which is all getApplicationLabel needs.
      ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
      name = pm.getApplicationLabel(info);
    } catch (PackageManager.NameNotFoundException exception) {
      Timber.e(String.format("Error finding label for package \"%s\", %s", packageName,
          exception.getMessage()));
    }

    return name;
  }

  public static String getDefaultLauncherPackageName(PackageManager pm) {
    // Tries known launcher packages for a few manufacturers first, in order of preference; if none
    // is installed, control breaks out to the generic checks below.
    switch (Build.MANUFACTURER.toLowerCase()) {
      case "lge":
        if (isAppInstalled(pm, "com.lge.launcher3"))
          return "com.lge.launcher3";
        if (isAppInstalled(pm, "com.lge.launcher2"))
          return "com.lge.launcher2";
        break;
      case "motorola":
        if (isAppInstalled(pm, "com.motorola.launcher3"))
          return "com.motorola.launcher3";
        break;
      case "htc":
        if (isAppInstalled(pm, "com.htc.launcher"))
          return "com.htc.launcher";
        break;
      case "samsung":
        if (isAppInstalled(pm, "com.sec.android.app.launcher")) {
          return "com.sec.android.app.launcher";
        }
    }

    // One fixed launcher package is preferred over the home-intent query whenever it is installed,
    // on any device.
    if (isAppInstalled(pm, "com.teslacoilsw.launcher"))
      return "com.teslacoilsw.launcher";

    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);

    List<ResolveInfo> homeActivities = pm.queryIntentActivities(intent,
        PackageManager.MATCH_DEFAULT_ONLY);

    if (homeActivities != null && homeActivities.size() > 0) {
      for (ResolveInfo appInfo : homeActivities) {
        String currentName = appInfo.activityInfo.packageName;
        // Takes the first home activity whose package is neither of two fixed names and contains
        // neither "easy" nor "kid"; if every entry is excluded or none resolve, the method returns
        // null.
        if (!currentName.equals("com.home.news.breaking") && !currentName.equals("android") && !currentName.contains("easy") && !currentName.contains("kid")) {
          return currentName;
        }
      }
    }

    return null;
  }

  public static @Nullable String getDefaultPackageForIntent(Context context, Intent intent) {
    PackageManager packageManager = context.getPackageManager();
    List<ResolveInfo> apps = packageManager.queryIntentActivities(
        intent,
        PackageManager.MATCH_DEFAULT_ONLY);
    // The user's default handler wins, otherwise the first resolved activity. Returns null when
    // nothing handles the intent.
    ResolveInfo defaultApp = packageManager.resolveActivity(intent,
        PackageManager.MATCH_DEFAULT_ONLY);
    // The resolved package must also appear in the queried list; otherwise control falls through
    // to the first list entry.
    if (defaultApp != null && defaultApp.activityInfo != null && apps != null) {
      for (ResolveInfo app : apps) {
        if (app.activityInfo.packageName.equals(defaultApp.activityInfo.packageName)) {
          return app.activityInfo.packageName;
        }
      }
    }
    return apps != null && apps.size() > 0 ? apps.get(0).activityInfo.packageName : null;
  }

  public static @Nullable Intent getLaunchIntentForPackage(PackageManager pm,
      String packageName) {
    Intent intent = null;

    try {
      // Any exception, not only a missing package, is logged and yields null; the platform also
      // returns null when the package has no launcher activity.
      intent = pm.getLaunchIntentForPackage(packageName);
    } catch (Exception exception) {
      Timber.e(String.format("Error finding launch intent for package \"%s\", %s", packageName,
          exception.getMessage()));
    }

    return intent;
  }

  public static Signature[] getPackageSignatures(Context context, String packageName)
      throws PackageManager.NameNotFoundException {
    // From API 28 signing info replaces the signatures field, so the flag requested and the field
    // read must follow the same SDK check.
    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
            PackageManager.GET_SIGNING_CERTIFICATES :
            PackageManager.GET_SIGNATURES);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // Several signers are returned as the APK contents signers, while a single signer yields its
      // certificate history.
      if (packageInfo.signingInfo.hasMultipleSigners()) {
        return packageInfo.signingInfo.getApkContentsSigners();
      } else {
        return packageInfo.signingInfo.getSigningCertificateHistory();
      }
    } else {
      return packageInfo.signatures;
    }
  }

  public static List<ResolveInfo> getThemeApplications(PackageManager pm) {
    List<ResolveInfo> themeReferences = pm.queryIntentActivities(
        new Intent("org.adw.launcher.THEMES"), 0);

    Intent i2 = new Intent(Intent.ACTION_MAIN);
    i2.addCategory("com.anddoes.launcher.THEME");
    List<ResolveInfo> themeReferences2 = pm.queryIntentActivities(i2, 0);

    // Merge both lists
    for (ResolveInfo r2 : themeReferences2) {
      boolean found = false;
      String r2pkgName = r2.activityInfo.packageName;

      // A second-list entry is added only when no entry already in themeReferences shares its
      // package, and because the list grows as entries are added, repeats within the second list
      // are dropped too. Example: first [A] and second [A, B, B] give [A, B].
      for (ResolveInfo r1 : themeReferences)
        if (r1.activityInfo.packageName.equals(r2pkgName))
          found = true;

      if (!found) {
        themeReferences.add(r2);
      }
    }

    return themeReferences;
  }

  public static boolean isAppEnabled(PackageManager pm, String packageName, int flags) {
    boolean appEnabled = false;

    try {
      // Flags are passed straight through, and a missing package leaves the result false.
      ApplicationInfo ai = pm.getApplicationInfo(packageName, flags);
      if (ai != null)
        appEnabled = ai.enabled;
    } catch (PackageManager.NameNotFoundException ignored) {
    }

    return appEnabled;
  }

  public static boolean isAppInstalled(PackageManager pm, String packageName) {
    boolean installed;

    try {
      // Any failure, not only NameNotFoundException, counts as not installed.
      installed = pm.getPackageInfo(packageName, 0) != null;
    } catch (Exception exception) {
      installed = false;
    }

    return installed;
  }

  public static void launchPackageDetailsActivity(Context context, String packageName)
      throws ActivityNotFoundException {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // Builds a package: URI naming the app for the details settings screen; if no activity handles
    // it, ActivityNotFoundException reaches the caller.
    Uri uri = Uri.fromParts("package", packageName, null);
    intent.setData(uri);
    context.startActivity(intent);
  }

  /** The app's own version code, or 0 when its package info cannot be read. */
  public static long getVersionCode(Context context) {
    try {
      // PackageInfoCompat reads the long version code on newer platforms and the int versionCode
      // on older ones.
      return androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
    } catch (PackageManager.NameNotFoundException exception) {
      return 0;
    }
  }
}
