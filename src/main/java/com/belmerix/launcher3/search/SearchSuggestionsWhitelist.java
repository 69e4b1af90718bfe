/*
 * Builds a list of ResolveInfo for three fixed activities of the com.home.news.breaking package.
 * Only those the PackageManager resolves are kept, in the order listed, so the result holds zero
 * to three entries.
 */
package com.belmerix.launcher3.search;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.belmerix.apps.cpa.ui.TabbedMarketActivity;
import com.belmerix.launcher3.personalize.PersonalizeV2Activity;

import java.util.ArrayList;
import java.util.List;

class SearchSuggestionsWhitelist extends ArrayList<ResolveInfo> {

    private List<ComponentName> mComponents = new ArrayList<>();

    SearchSuggestionsWhitelist(PackageManager pm) {

        mComponents.add(new ComponentName("com.home.news.breaking", "com.belmerix.launcher3.custom.CustomContentActivity"));
        mComponents.add(new ComponentName("com.home.news.breaking", TabbedMarketActivity.class.getName()));
        mComponents.add(new ComponentName("com.home.news.breaking", PersonalizeV2Activity.class.getName()));

        for (ComponentName whitelistComponent : mComponents) {
            final Intent intent = new Intent().setComponent(whitelistComponent);
            // A null result means the component could not be resolved, so it is left out of the
            // list.
            ResolveInfo info = pm.resolveActivity(intent, 0);

            if (info != null) {
                add(info);
            }
        }
    }

}
