/*
 * Builds the NavDirections for action_podcast_detail, carrying the chosen podcast as a Parcelable
 * under "selectedPodcast". A new Bundle is built on each getArguments call.
 */
package com.garvolor.casts.lib.ui.podcastshow;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;

/**
 * Navigation from one podcast show to an episode's details, action_podcast_detail.
 */
public class PodcastShowFragmentDirections {

  @NonNull
  public static ActionPodcastDetail actionPodcastDetail(@NonNull MediaItemData selectedPodcast) {
    return new ActionPodcastDetail(selectedPodcast);
  }

  public static class ActionPodcastDetail implements NavDirections {
    private final MediaItemData selectedPodcast;

    private ActionPodcastDetail(@NonNull MediaItemData selectedPodcast) {
      // @NonNull is not enforced at run time, so a null podcast is rejected here, when the
      // directions are built, rather than later when the arguments are read.
      if (selectedPodcast == null) {
        throw new IllegalArgumentException("Argument \"selectedPodcast\" is marked as non-null but was passed a null value.");
      }
      this.selectedPodcast = selectedPodcast;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key must match the one the destination's argument class reads, and MediaItemData must
      // be Parcelable.
      __result.putParcelable("selectedPodcast", selectedPodcast);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_podcast_detail;
    }
  }
}
