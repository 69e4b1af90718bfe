/*
 * Stand-in for Adblock Plus for Android's AdblockWebView, which no registry serves. Only the
 * members that the app calls: a plain WebView; with no engine from AdblockHelper nothing is
 * blocked and no resource event is ever reported.
 */
package org.adblockplus.libadblockplus.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.adblockplus.libadblockplus.android.AdblockEngineProvider;

public class AdblockWebView extends WebView {

    private AdblockEngineProvider provider;
    private EventsListener eventsListener;

    public AdblockWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProvider(AdblockEngineProvider provider) {
        this.provider = provider;
    }

    public void setEventsListener(EventsListener listener) {
        this.eventsListener = listener;
    }

    /** Lets go of the provider, then runs the callback, if one is given. */
    public void dispose(Runnable disposeCallback) {
        provider = null;
        eventsListener = null;
        if (disposeCallback != null) {
            disposeCallback.run();
        }
    }

    public interface EventsListener {

        void onNavigation();

        void onResourceLoadingBlocked(BlockedResourceInfo info);

        void onResourceLoadingAllowlisted(AllowlistedResourceInfo info);

        class ResourceInfo {
            private final String requestUrl;

            public ResourceInfo(String requestUrl) {
                this.requestUrl = requestUrl;
            }

            public String getRequestUrl() {
                return requestUrl;
            }
        }

        class BlockedResourceInfo extends ResourceInfo {
            public BlockedResourceInfo(String requestUrl) {
                super(requestUrl);
            }
        }

        class AllowlistedResourceInfo extends ResourceInfo {
            public AllowlistedResourceInfo(String requestUrl) {
                super(requestUrl);
            }
        }
    }
}
