/*
 * Shows a search overlay with a search box, a suggestion dropdown and an optional row of quick
 * links read from a cache file, and hands each choice to another screen. Submitted text and plain
 * suggestions go to LauncherSearchActivity. Suggestion rows come from RecentSearchProvider through
 * SearchSuggestionsAdapter and are dispatched by their suggest_type column to an app launch, a
 * sponsored offer handler or a browser link. Links try the com.android.chrome package first, then
 * a chooser, then a toast. The query field mirrors the box text, and the activity finishes when it
 * pauses or its root view is tapped.
 */
package com.belmerix.launcher3.search;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.api.search.model.QuickLink;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.BaseActivity;
import app.core.CpaOfferClickHandler;

import timber.log.Timber;

public class LauncherSearchOverlayActivity extends BaseActivity {

    private SearchView searchView;
    /**
     * Text of the search box as this activity tracks it; set on submit and by
     * updateSearchBarQuery, and still null when setupSearchView first copies it into the box.
     */
    private String query;

    private void setupSearchView() {
        searchView = findViewById(R.id.search_query);
        searchView.setQuery(query, false);
        // Expanded and not iconified by default, so the text field shows straight away instead of
        // a search icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setQueryRefinementEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Clearing focus first hides the keyboard and the dropdown before the results
                // screen opens.
                searchView.clearFocus();
                LauncherSearchOverlayActivity.this.query = query;

                LauncherSearchActivity.Companion.launchSearch(
                        LauncherSearchOverlayActivity.this,
                        LauncherSearchOverlayActivity.this.query,
                        false,
                        "search_overlay"
                );

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false lets the search view handle typing itself, including running the
                // suggestions adapter's filter.
                return false;
            }
        });
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

            @Override
            public boolean onSuggestionSelect(int position) {
                // False keeps the default behavior when a row is only highlighted rather than
                // clicked.
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                return handleSuggestionSelected(position);
            }

            // Reads the tapped row from the adapter's cursor and routes it by suggest_type. Type 4
            // builds a CpaOffer for the click handler, 3 starts the stored activity, and 1 opens
            // link_url in a browser. Any other type is taken as query text and searched. Returns
            // false only when the cursor cannot move to the position, so the search view falls
            // back to its own handling.
            private boolean handleSuggestionSelected(int position) {
                CursorAdapter adapter = searchView.getSuggestionsAdapter();
                Cursor cursor = adapter.getCursor();

                if (!cursor.moveToPosition(position)) {
                    return false;
                }

                searchView.clearFocus();

                int suggestionType = cursor.getInt(cursor.getColumnIndex("suggest_type"));

                // sponsored app
                if (suggestionType == 4) {
                    CpaOffer cpaOffer = new CpaOffer();

                    // The offer is rebuilt from cursor columns; the row position and the screen
                    // name go with it to the click handler.
                    cpaOffer.setId(cursor.getInt(cursor.getColumnIndex("offer_id")));
                    cpaOffer.setAppName(cursor.getString(cursor.getColumnIndex("suggest_text_1")));
                    cpaOffer.setAppId(cursor.getString(cursor.getColumnIndex("package_name")));
                    cpaOffer.setLink(cursor.getString(cursor.getColumnIndex("link_url")));
                    CpaOfferClickHandler clickHandler = new CpaOfferClickHandler(LauncherSearchOverlayActivity.this);

                    clickHandler.handleClick(
                            cpaOffer,
                            position,
                            "search_overlay"
                    );
                }
                // installed app
                else if (suggestionType == 3) {
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    String className = cursor.getString(cursor.getColumnIndex("class_name"));
                    ComponentName component = new ComponentName(packageName, className);

                    // Started from this activity with the row's package and class, then reported
                    // as launch_app with those same two values.
                    startActivity(
                        new Intent(Intent.ACTION_MAIN)
                            .setComponent(component)
                    );

                    Map<String, String> params = new HashMap<>();

                    params.put("package_name", packageName);
                    params.put("class_name", className);

                    onEvent("launch_app", params);
                }
                // sponsored website
                else if (suggestionType == 1) {
                    String title = cursor.getString(cursor.getColumnIndex("suggest_text_1"));
                    Uri linkUri = Uri.parse(cursor.getString(cursor.getColumnIndex("link_url")));
                    Intent intent = new Intent(Intent.ACTION_VIEW, linkUri);

                    // Falls back to a chooser when the com.android.chrome package could not take
                    // the intent; a toast covers the case where even the chooser fails to start.
                    if (!openInChrome(intent)) {
                        try {
                            startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
                        }
                        catch (Exception e) {
                            Toast.makeText(LauncherSearchOverlayActivity.this, getString(R.string.toast_activity_not_found), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Passing null clears both the stored query and the box text, as
                    // updateSearchBarQuery turns null into an empty string.
                    updateSearchBarQuery(null);
                    hideKeyboard(searchView);

                    Map<String, String> params = new HashMap<>();

                    // aff is sent only when the link has a host; a relative link such as "page"
                    // parses with a null host and is logged without it.
                    if (linkUri != null && (linkUri.getHost() != null)) {
                        params.put("aff", linkUri.getHost());
                    }

                    params.put("key", title);
                    params.put("package_name", "com.home.news.breaking");
                    onEvent("sitesuggest_clicked", params);
                }
                else {
                    // The text goes into the query field before launchSearch, because launchSearch
                    // reads that field rather than the cursor.
                    updateSearchBarQuery(cursor.getString(cursor.getColumnIndex("suggest_text_1")));

                    LauncherSearchActivity.Companion.launchSearch(
                        LauncherSearchOverlayActivity.this,
                        LauncherSearchOverlayActivity.this.query,
                        false,
                        "search_overlay"
                    );

                    hideKeyboard(searchView);
                }

                return true;
            }
        });

        // Zeroes the side margins of the search view's internal edit frame so the text field has
        // no side inset.
        View searchContainer = searchView.findViewById(R.id.search_edit_frame);
        ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();

        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = 0;
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Binds the view to this activity's searchable configuration; skipped when the search
        // service is unavailable.
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        // The last argument is the filter provider: each text change becomes a LIKE query on
        // recent searches through getSuggestionsCursor.
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(
            this,
            new SearchSuggestionsAdapter.SuggestionListener() {
                @Override
                public void onQuerySelected(String query) {
                    updateSearchBarQuery(query);
                }

                @Override
                public void onQueryDeleted(String query) {
                    deleteRecentSearchQuery(query);
                    // Re-applying the current text makes the search view query suggestions again,
                    // so the deleted row drops out of the list.
                    searchView.setQuery(searchView.getQuery(), false);
                }

                @Override
                public void onAppSelected(ComponentName component) {
                    startActivity(
                            new Intent(Intent.ACTION_MAIN)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setComponent(component)
                    );
                }
            },
            query -> getSuggestionsCursor(query)
        );

        searchView.setSuggestionsAdapter(adapter);
    }

    /**
     * Opens a quick link through a redirect URI that carries the raw link, its host, the list
     * position, a screen tag and the advertising id, then logs quicklinks_clicked. For position 2
     * on this screen the URI carries pos=2 and scr=search_overlay_ql. A null link does nothing.
     */
    private void openQuickLink(View view, QuickLink quickLink, int position) {
        if (quickLink != null) {
            // The raw link is parsed separately so the logged aff is the link's own host, not the
            // redirect's.
            Uri linkUri = Uri.parse(quickLink.getRurl());

            Uri uri = Uri.parse("https://adserver.example/redirect").buildUpon()
                          .appendQueryParameter("url", quickLink.getRurl())
                          .appendQueryParameter("aff", Uri.parse(quickLink.getRurl()).getHost())
                          .appendQueryParameter("id", quickLink.getRurl())
                          .appendQueryParameter("pos", String.valueOf(position))
                          .appendQueryParameter("scr", getScreenName() + "_ql")
                          .appendQueryParameter("gaid", Utilities.getGoogleAdvertisingId(this))
                          .build();

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            if (!openInChrome(intent)) {
                try {
                    startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
                }
                catch (Exception e) {
                    Toast.makeText(this, getString(R.string.toast_activity_not_found), Toast.LENGTH_SHORT).show();
                }
            }

            Map<String, String> params = new HashMap<>();

            if (linkUri.getHost() != null) {
                params.put("aff", linkUri.getHost());
            }

            params.put("key", quickLink.getBrand());
            params.put("id", quickLink.getRank());
            params.put("package_name", "com.home.news.breaking");
            onEvent("quicklinks_clicked", params);
        }
    }

    /**
     * Empty or null text returns null, which leaves the suggestion list empty instead of querying
     * every row.
     */
    private Cursor getSuggestionsCursor(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            return getSearchSuggestionsCursor(text.toString());
        }

        return null;
    }

    private void onRootClicked(View view) {
        finish();
    }

    /**
     * Pins the intent to the com.android.chrome package and starts it, but only when that package
     * is enabled. Returns true only when startActivity did not throw; on false the caller tries a
     * chooser.
     */
    private boolean openInChrome(Intent intent) {
        if (PackageUtils.isAppEnabled(getPackageManager(), "com.android.chrome", 0)) {
            intent.setPackage("com.android.chrome");

            try {
                startActivity(intent);
                return true;
            }
            catch (Exception e) {
                Timber.e("openLinkInChrome: error opening chrome, %s", e.getMessage());
            }
        }

        return false;
    }

    /**
     * Null and empty are both stored as an empty string, and the box is written only when the
     * value differs. Example: stored "abc" against null differs, so query becomes "" and the box
     * clears; stored "abc" against "abc" changes nothing.
     */
    private void updateSearchBarQuery(String query) {
        new StringBuilder().append("updateSearchBarQuery: query = [").append(query).append("]");

        if (!TextUtils.equals(this.query, query)) {
            this.query = TextUtils.isEmpty(query) ? "" : query;
            searchView.setQuery(this.query, false);
        }
    }

    /**
     * Deletes every recent-search row whose query equals the text exactly; the text is bound as a
     * selection argument rather than built into the where clause.
     */
    private void deleteRecentSearchQuery(String query) {
        new StringBuilder().append("deleteRecentSearchQuery: query = [").append(query).append("]");
        final String[] mSelectionArgs = new String[] {query};

        getContentResolver().delete(
            RecentSearchProvider.getContentUri(),
            "query = ?",
            mSelectionArgs
        );
    }

    /**
     * Wraps the text in % so a match can sit anywhere: "cat" becomes "%cat%" and matches
     * "concatenate". A % or _ typed by the user also acts as a LIKE wildcard. Columns and order
     * are left to the provider, since both arguments are null.
     */
    private Cursor getSearchSuggestionsCursor(String query) {
        new StringBuilder().append("getSearchSuggestionsCursor: query = [").append(query).append("]");
        final String[] mSelectionArgs = new String[] {"%" + query + "%"};

        return getContentResolver().query(
            RecentSearchProvider.getContentUri(),
            null,
            "query LIKE ?",
            mSelectionArgs,
            null
        );
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows quick links only from a cache file modified within the last three hours. An older or
     * absent file leaves the list as the layout defines it. Example: a file modified two hours ago
     * is read, while one modified four hours ago is skipped.
     */
    private void initQuickLinks() {
        File file = new File(getCacheDir(), "quicklinks.json");

        if (file.exists() && file.lastModified() > System.currentTimeMillis() - TimeUnit.HOURS.toMillis(3)) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                StringBuilder listString = new StringBuilder();
                String lineStr;

                // Lines are joined without separators; the JSON parses without its line breaks.
                while ((lineStr = br.readLine()) != null) {
                    listString.append(lineStr);
                }

                Gson gson = new Gson();
                Type typ = new TypeToken<List<QuickLink>>(){}.getType();
                List<QuickLink> quickLinks = gson.fromJson(listString.toString(), typ);
                // Keeps at most the first five entries, matching the five rows QuickLinkAdapter
                // always reports.
                List<QuickLink> trimList = (quickLinks.size() > 5) ? quickLinks.subList(0, 5) : quickLinks;
                QuickLinkAdapter adapter = new QuickLinkAdapter(LauncherSearchOverlayActivity.this,
                        (view, item, position) -> openQuickLink(view, (QuickLink) item, position));
                adapter.setItems(trimList);

                RecyclerView recyclerView = findViewById(R.id.quicklinks_recycler_view);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            }
            catch (Exception e) {
                // Any read or parse failure is logged here, including a null list from an empty
                // file, and the list view is left unchanged.
                Timber.e("initQuickLinks: error reading quicklinks, %s", e.getMessage());
            }
        }
    }

    @Override
    public String getScreenName() {
        return "search_overlay";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher_search_overlay);

        // A tap on the root view finishes the overlay.
        findViewById(R.id.root).setOnClickListener(this::onRootClicked);

        setupSearchView();
        initQuickLinks();
    }

    @Override
    protected void onPause() {
        // Finishing on pause means the overlay does not stay behind any activity it opens,
        // including the results screen and launched apps.
        super.onPause();
        finish();
    }

}
