/*
 * Declares the UI event handlers an implementer must supply: podcast selection and long-press,
 * follow, play, more and retry clicks, top-option choices, and submitted search queries.
 */
package com.garvolor.casts.lib.ui.discover;

import android.view.View;

import com.garvolor.casts.lib.MediaItemData;

public interface DiscoverCallbacks {
    void onPodcastSelected(MediaItemData podcast);

    void onFollowClicked(View view);

    void onPlayClicked(View view);

    void onMoreClicked(View view);

    void onTopOptionSelected(TopOptionsAdapter.TopOptionDestination destination);

    void onSearchSubmitted(String query);

    void onPodcastLongPressed(MediaItemData podcast);

    void onRetryClicked(View view);
}
