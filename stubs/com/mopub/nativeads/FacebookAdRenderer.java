/*
 * Stand-in for the MoPub mediation adapter for Facebook Audience Network native ads
 * (com.mopub.nativeads.FacebookAdRenderer), which no registry serves (the MoPub SDK itself is
 * served). Only the members that the app calls. The adapter's network never delivers an ad here, so
 * the renderer builds the ad view from its layout and supports no ad.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FacebookAdRenderer implements MoPubAdRenderer<BaseNativeAd> {

    private final FacebookViewBinder viewBinder;

    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    /**
     * Leaves the view as inflated, unlike the MoPub adapter, which fills the binder's title, text,
     * icon, media and call-to-action views from the ad.
     */
    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
    }

    /**
     * Gives false for every ad, unlike the MoPub adapter, which accepts the Facebook native ads
     * that its own loader returns.
     */
    @Override
    public boolean supports(BaseNativeAd ad) {
        return false;
    }

    public static class FacebookViewBinder {
        final int layoutId;
        final int titleId;
        final int advertiserNameId;
        final int textId;
        final int mediaViewId;
        final int adIconViewId;
        final int adChoicesRelativeLayoutId;
        final int callToActionId;
        final int sponsoredNameId;

        private FacebookViewBinder(Builder b) {
            layoutId = b.layoutId;
            titleId = b.titleId;
            advertiserNameId = b.advertiserNameId;
            textId = b.textId;
            mediaViewId = b.mediaViewId;
            adIconViewId = b.adIconViewId;
            adChoicesRelativeLayoutId = b.adChoicesRelativeLayoutId;
            callToActionId = b.callToActionId;
            sponsoredNameId = b.sponsoredNameId;
        }

        public static class Builder {
            private final int layoutId;
            private int titleId;
            private int advertiserNameId;
            private int textId;
            private int mediaViewId;
            private int adIconViewId;
            private int adChoicesRelativeLayoutId;
            private int callToActionId;
            private int sponsoredNameId;

            public Builder(int layoutId) {
                this.layoutId = layoutId;
            }

            public Builder titleId(int id) { titleId = id; return this; }

            public Builder advertiserNameId(int id) { advertiserNameId = id; return this; }

            public Builder textId(int id) { textId = id; return this; }

            public Builder mediaViewId(int id) { mediaViewId = id; return this; }

            public Builder adIconViewId(int id) { adIconViewId = id; return this; }

            public Builder adChoicesRelativeLayoutId(int id) { adChoicesRelativeLayoutId = id; return this; }

            public Builder callToActionId(int id) { callToActionId = id; return this; }

            public Builder sponsoredNameId(int id) { sponsoredNameId = id; return this; }

            public FacebookViewBinder build() {
                return new FacebookViewBinder(this);
            }
        }
    }
}
