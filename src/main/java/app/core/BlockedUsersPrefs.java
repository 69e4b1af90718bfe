/*
 * Keeps a set of blocked forum user uids in the app's Settings, and also reads an app open counter
 * and boolean flags.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.settings.Settings;
import java.util.HashSet;
import java.util.Set;

public abstract class BlockedUsersPrefs {
    /**
     * Works on a copy of the stored set, writes back only when the uid is new, and returns the
     * copy; adding a uid already present leaves storage untouched.
     */
    public static Set<String> addBlockedUid(Context context, String str) {
        Set<String> blockedUids = getBlockedUids(context);
        HashSet hashSet = new HashSet(blockedUids);
        if (!blockedUids.contains(str)) {
            hashSet.add(str);
            saveBlockedUids(context, hashSet);
        }
        return hashSet;
    }

    public static int getAppOpenCount(Context context) {
        return Settings.getInstance(context).getInt("news.app_open_count", 0);
    }

    public static Set<String> getBlockedUids(Context context) {
        return Settings.getInstance(context).getStringSet("news.blocked_forum_user_uids", new HashSet());
    }

    /**
     * A key that was never written reads as true.
     */
    public static boolean getFlag(Context context, String str) {
        return Settings.getInstance(context).getBoolean(str, true);
    }

    /**
     * Mirror of addBlockedUid: it writes back only when the uid was present.
     */
    public static Set<String> removeBlockedUid(Context context, String str) {
        Set<String> blockedUids = getBlockedUids(context);
        HashSet hashSet = new HashSet(blockedUids);
        if (blockedUids.contains(str)) {
            hashSet.remove(str);
            saveBlockedUids(context, hashSet);
        }
        return hashSet;
    }

    private static void saveBlockedUids(Context context, Set set) {
        Settings.getInstance(context).putStringSet("news.blocked_forum_user_uids", set);
    }
}
