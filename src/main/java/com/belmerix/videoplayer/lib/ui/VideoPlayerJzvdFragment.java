/*
 * Plays a video in a JzvdStd view after resolving a direct stream URL. newInstance puts the video
 * into the arguments, and onCreate reads it back. onCreateView loads the thumbnail and asks
 * StreamLoader for stream URLs, then picks one quality and posts playback to the player view. If
 * no stream can be used, it shows a toast and finishes the host activity. Orientation changes
 * resize the player and toggle the window's fullscreen flag. pause and release let the host stop
 * the player, and both ignore any exception.
 */
package com.belmerix.videoplayer.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.jzvd.JzvdStd;

import com.android.launcher3.R;
import com.bumptech.glide.Glide;
import com.belmerix.videoplayer.lib.model.Video;

import java.util.Map;

import app.core.AnalyticsUtilsKt;
import app.core.PlaybackSource;
import app.core.PlayerFragment;
import app.core.ResultCallback;
import app.core.StreamLoader;
import app.core.VideoContext;
import app.core.VideoInfo;
import app.core.VideoUtils;

import timber.log.Timber;

public class VideoPlayerJzvdFragment extends Fragment implements PlayerFragment {
    static VideoPlayerJzvdFragment newInstance(Video video) {
        VideoPlayerJzvdFragment fragment = new VideoPlayerJzvdFragment();

        Bundle args = new Bundle();

        args.putParcelable("video", video);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Set in onAttach by casting the context, so this fragment can only be attached to a
     * BaseVideoActivity.
     */
    private BaseVideoActivity host;
    private JzvdStd player;

    private Video video;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        host = (BaseVideoActivity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape height is the screen height minus the status bar, e.g. 1080 − 63 = 1017 px.
        // Portrait uses the fixed vpl_video_player_height dimension.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int height = getResources().getDisplayMetrics().heightPixels - VideoUtils.statusBarHeight();

            player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            // The fullscreen window flag is added in landscape and cleared in portrait, and each
            // switch logs its own analytics event.
            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            AnalyticsUtilsKt.logEvent(host, 
                "video_entered_fullscreen", 
                null
            );
        }
        else {
            final int height = getResources().getDimensionPixelSize(R.dimen.vpl_video_player_height);

            player.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            host.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            AnalyticsUtilsKt.logEvent(host, 
                "video_exited_fullscreen", 
                null
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            video = getArguments().getParcelable("video");
        }

        // Without a video only a toast is shown. The fragment stays, and onCreateView then skips
        // loading.
        if (video == null) {
            Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vpl_fragment_video_player_jzvd, container, false);

        player = view.findViewById(R.id.video_view);
        player.i0.setVisibility(View.GONE);

        if (video != null) {
            Glide.with(player.W).load(video.getImage().getLink()).into(player.W);

            // Playback is posted to the player view and the error toast goes through
            // runOnUiThread, so these callbacks do not depend on the thread they arrive on.
            StreamLoader.getInstance().loadStream(video.getUrl(), null, new ResultCallback() {
                @Override
                public void onSuccess(VideoInfo videoInfo) {
                    Map<String, String> streams = videoInfo.getVideoUrls();
                    // Example: with streams {240p, 720p, 1080p}, 720p is chosen. With {1080p}
                    // alone, 1080p is chosen. With none of the six keys, stream stays null and is
                    // sent to onFailure.
                    String stream;

                    // prefer mid-range qualities, 1080p only as the last resort
                    if (streams.containsKey("480p")) {
                        stream = streams.get("480p");
                    }
                    else if (streams.containsKey("540p")) {
                        stream = streams.get("540p");
                    }
                    else if (streams.containsKey("720p")) {
                        stream = streams.get("720p");
                    }
                    else if (streams.containsKey("360p")) {
                        stream = streams.get("360p");
                    }
                    else if (streams.containsKey("240p")) {
                        stream = streams.get("240p");
                    }
                    else {
                        stream = streams.get("1080p");
                    }

                    Timber.d("onSuccess: stream = [%s]", stream);

                    // A missing stream takes the same path as a load error, so the host activity
                    // is finished.
                    if (stream == null) {
                        onFailure(new IllegalStateException("no supported stream quality"));
                        return;
                    }

                    try {
                        player.post(() -> startPlayback(stream, videoInfo));
                    }
                    catch (Exception e) {
                        Timber.e("onSuccess: error loading stream, %s", e.getMessage());
                        Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Timber.e("onFailure: error getting stream, %s", e.getMessage());

                    try {
                        Activity activity = getActivity();

                        if (activity != null) {
                            activity.runOnUiThread(this::showError);
                            // finish() runs right after the toast is queued, so the screen closes
                            // when no stream can be played. Any exception here is ignored.
                            activity.finish();
                        }
                    }
                    catch (Exception e2) {
                    }
                }

                private void showError() {
                    Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
                }

                private void startPlayback(String videoUrl, VideoInfo videoInfo) {
                    // The stream URL is paired with the title from the loaded VideoInfo, not from
                    // the Video argument.
                    PlaybackSource source = new PlaybackSource(videoUrl, videoInfo.getTitle());

                    player.L(source, 0);
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // release can run twice, once from the host's showPlayerFragment and again here. Any
        // exception is swallowed.
        release();
    }

    @Override
    public void pause() {
        try {
            // Acts only when VideoContext reports an active state. Any exception is ignored.
            if (VideoContext.isActive()) {
                VideoContext.releaseAll();
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public void release() {
        try {
            cn.jzvd.aux.j();
            cn.jzvd.aux.H();
        }
        catch (Exception e) {
        }
    }
}
