/*
 * Stand-in for the view binder of the MoPub mediation adapter for AdMob native ads
 * (com.mopub.nativeads.GooglePlayServicesViewBinder), which no registry serves. Only the members
 * that the app calls: the ids of the ad layout's views.
 */
package com.mopub.nativeads;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayServicesViewBinder {
    final int layoutId;
    /**
     * Of these ids only layoutId is read, by this stub's renderer to inflate the view; the others
     * are never bound to ad content, unlike in the adapter, which fills those views from the ad.
     */
    final int mediaLayoutId;
    final int iconImageId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int privacyInformationIconImageId;
    final Map<String, Integer> extras;

    private GooglePlayServicesViewBinder(Builder b) {
        layoutId = b.layoutId;
        mediaLayoutId = b.mediaLayoutId;
        iconImageId = b.iconImageId;
        titleId = b.titleId;
        textId = b.textId;
        callToActionId = b.callToActionId;
        privacyInformationIconImageId = b.privacyInformationIconImageId;
        extras = b.extras;
    }

    public static class Builder {
        private final int layoutId;
        private int mediaLayoutId;
        private int iconImageId;
        private int titleId;
        private int textId;
        private int callToActionId;
        private int privacyInformationIconImageId;
        private final Map<String, Integer> extras = new HashMap<>();

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mediaLayoutId(int id) { mediaLayoutId = id; return this; }

        public Builder iconImageId(int id) { iconImageId = id; return this; }

        public Builder titleId(int id) { titleId = id; return this; }

        public Builder textId(int id) { textId = id; return this; }

        public Builder callToActionId(int id) { callToActionId = id; return this; }

        public Builder privacyInformationIconImageId(int id) { privacyInformationIconImageId = id; return this; }

        public Builder addExtra(String key, int id) { extras.put(key, id); return this; }

        public GooglePlayServicesViewBinder build() {
            return new GooglePlayServicesViewBinder(this);
        }
    }
}
