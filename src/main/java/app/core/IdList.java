/*
 * Singleton exposing a fixed list of ten numeric ID strings, built once when the class loads;
 * getIds returns that same list each time.
 */
package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class IdList {
    public static final IdList INSTANCE;
    private static final List ids;

    private IdList() {
    }

    public final List getIds() {
        return ids;
    }

    static {
        INSTANCE = new IdList();
        ids = CollectionsKt.listOf((Object[])(new String[]{"121493675", "1200361736", "135067274", "73330306", "1532135125", "1202441485", "1374560860", "1436719991", "1489612924", "152016440"}));
    }
}
