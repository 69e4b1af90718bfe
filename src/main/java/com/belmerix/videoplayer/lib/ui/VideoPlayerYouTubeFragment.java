/*
 * Fragment that plays one video in a YouTube player view. newInstance puts the video in the
 * arguments, onCreate reads it back, and onCreateView loads its id once the player reports ready.
 * The player handle from that callback is what pause uses, and release frees the view and clears
 * both fields.
 */
package com.belmerix.videoplayer.lib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.launcher3.R;
import com.belmerix.videoplayer.lib.model.Video;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.core.PlayerFragment;

/**
 * Plays youtube videos, by id, in the YouTube IFrame player view.
 */
public class VideoPlayerYouTubeFragment extends Fragment implements PlayerFragment {
    static VideoPlayerYouTubeFragment newInstance(Video video) {
        VideoPlayerYouTubeFragment fragment = new VideoPlayerYouTubeFragment();

        Bundle args = new Bundle();

        // Stored as a Parcelable in the arguments so it is still there when the fragment is
        // recreated.
        args.putParcelable("video", video);

        fragment.setArguments(args);

        return fragment;
    }

    private YouTubePlayerView playerView;
    private YouTubePlayer player;

    private Video video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            video = getArguments().getParcelable("video");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vpl_fragment_video_player_yt, container, false);

        playerView = view.findViewById(R.id.video_view);
        // The player view observes the view lifecycle, so it follows the states of the fragment's
        // view.
        getViewLifecycleOwner().getLifecycle().addObserver(playerView);

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                player = youTubePlayer;

                if (video != null) {
                    // Starts at second 0; a fragment created without a video gets a ready player
                    // that loads nothing.
                    youTubePlayer.loadVideo(video.getId(), 0f);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after the view lifecycle has ended; release does nothing if it was already called.
        release();
    }

    @Override
    public void pause() {
        // Before onReady fires, or after release, player is null and pause does nothing.
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Safe to call again: the view is released once and the field cleared.
     */
    @Override
    public void release() {
        if (playerView != null) {
            playerView.release();

            playerView = null;
            player = null;
        }
    }
}
