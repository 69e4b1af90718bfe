/*
 * Returns an empty immutable ad-view list, whatever provider is passed.
 */
package app.core;

import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class AdViews {

    public static List emptyAdViews(AdViewProvider adViewProvider) {
        return ImmutableList.of();
    }
}
