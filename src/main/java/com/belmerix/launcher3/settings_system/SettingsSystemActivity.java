/*
 * Screen that shows the system quick-toggle grid beneath a native ad. The adapter is built first
 * but is only attached to the grid once the ad request either loads or fails. At that same moment
 * the progress bar is swapped for the scroll view. Observers on system state are registered in
 * onStart and removed in onStop, and onResume rebinds every row to catch changes made while the
 * screen was stopped.
 */
package com.belmerix.launcher3.settings_system;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.ads.view.NativeAdListener;
import com.belmerix.launcher3.feature.FeatureActivity;

public class SettingsSystemActivity extends FeatureActivity {
    private ToggleAdapter toggleAdapter;
    /**
     * Keeps registerObservers and unregisterObservers paired, since unregistering a receiver that
     * is not registered throws.
     */
    private boolean receiversRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toggleAdapter = new ToggleAdapter(this);

        setContentView(R.layout.activity_system_settings);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
        }

        View progressBar = findViewById(R.id.progress_bar);
        View scrollView = findViewById(R.id.scroll_view);
        RecyclerView toggleRecycler = findViewById(R.id.toggles_recycler);
        // The layout manager comes from the XML layout; if none is set there, the custom span
        // sizes are skipped.
        GridLayoutManager layoutManager = (GridLayoutManager) toggleRecycler.getLayoutManager();

        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // All rows but the last two take a third of the span count, and the last two
                    // take half. With a span count of 6 and eight toggles, positions 0 to 5 take 2
                    // spans each (three per row), and positions 6 and 7 take 3 each, filling the
                    // last row.
                    return position < toggleAdapter.getItemCount() - 2 ? layoutManager.getSpanCount() / 3 : layoutManager.getSpanCount() / 2;
                }
            });
        }
        LifecycleAwareNativeAdView adView = (LifecycleAwareNativeAdView) findViewById(R.id.ad_view);
        // Both outcomes reveal the same content, so the toggles appear whether or not an ad is
        // shown.
        adView.setAdListener(new NativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                toggleRecycler.setAdapter(toggleAdapter);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                toggleRecycler.setAdapter(toggleAdapter);
            }
        });
        adView.makeRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Observers are off between onStop and onStart, so states changed meanwhile are picked up
        // by rebinding all rows.
        toggleAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!receiversRegistered) {
            receiversRegistered = true;
            toggleAdapter.registerObservers();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (receiversRegistered) {
            receiversRegistered = false;
            toggleAdapter.unregisterObservers();
        }
    }
}
