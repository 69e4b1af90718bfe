/*
 * The icon pack's package name comes from the launcher's preferences, and its IconCache2 yields
 * the category lists, one tab each in the same order. Selecting a tab swaps in that category's
 * fragment. The fragment reports a tap back through onIconSelected, which returns the icon's name
 * and finishes. When the pack is not installed, no tab or list appears.
 */
package com.belmerix.launcher3.settings.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;
import java.util.List;

import app.core.IconCache2;

import timber.log.Timber;

/**
 * Picks one icon of the saved icon pack ("pref_icon_pack"): a tab for each of the pack's
 * categories, each shown by an IconCategoryFragment. The chosen icon's drawable name is the result.
 */
public class EditIconSelectActivity extends AppCompatActivity implements IconCategoryFragment.OnIconSelectListener {

    public static final String EXTRA_ICON_NAME = "icon_name";

    /**
     * Stays null when the pack is not installed; showList is never reached then, because iconLists
     * stays empty.
     */
    private IconCache2 iconCache;
    private List<IconCache2.IconList> iconLists = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_icon_select);

        String pkg = Utilities.getPrefs(this).getString("pref_icon_pack", "");
        try {
            iconCache = new IconCache2(this, pkg);
            iconLists = iconCache.getIconLists();
        } catch (PackageManager.NameNotFoundException e) {
            Timber.w(e, "onCreate: icon pack not installed, %s", pkg);
        }

        TabLayout tabs = findViewById(R.id.tabs);
        for (IconCache2.IconList list : iconLists) {
            tabs.addTab(tabs.newTab().setText(list.getTitle()));
        }
        // The listener is added after the tabs, so the first tab's automatic selection fires
        // nothing and the first list is shown below by hand.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showList(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (!iconLists.isEmpty()) {
            showList(0);
        }
    }

    private void showList(int position) {
        // Replace keeps one category fragment in the container at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, IconCategoryFragment.newInstance(iconCache, iconLists.get(position)))
                .commit();
    }

    @Override
    public void onIconSelected(IconCache2.IconEntry entry) {
        // Callers read the drawable name under EXTRA_ICON_NAME.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ICON_NAME, entry.getName()));
        finish();
    }
}
