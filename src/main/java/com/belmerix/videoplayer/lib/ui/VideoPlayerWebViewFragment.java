/*
 * Plays a video by loading its page URL in a WebView with JavaScript and DOM storage enabled.
 * Arguments carry the video from newInstance to onCreate. onCreateView sets up the WebView and
 * loads the URL. Orientation changes resize the WebView and toggle window fullscreen the same way
 * as the Jzvd player. pause calls WebView.onPause, and release destroys the WebView and clears the
 * field.
 */
package com.belmerix.videoplayer.lib.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.launcher3.R;
import com.belmerix.videoplayer.lib.model.Video;

import app.core.AnalyticsUtilsKt;
import app.core.PlayerFragment;
import app.core.VideoUtils;

public class VideoPlayerWebViewFragment extends Fragment implements PlayerFragment {
    static VideoPlayerWebViewFragment newInstance(Video video) {
        VideoPlayerWebViewFragment fragment = new VideoPlayerWebViewFragment();

        Bundle args = new Bundle();

        args.putParcelable("video", video);

        fragment.setArguments(args);

        return fragment;
    }

    private BaseVideoActivity host;
    private WebView webView;

    private Video video;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast means this fragment can only be attached to a BaseVideoActivity.
        host = (BaseVideoActivity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape fills the screen height minus the status bar. Portrait returns to the
            // fixed vpl_video_player_height.
            final int height = getResources().getDisplayMetrics().heightPixels - VideoUtils.statusBarHeight();

            webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

            host.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            AnalyticsUtilsKt.logEvent(host, 
                "video_entered_fullscreen", 
                null
            );
        }
        else {
            final int height = getResources().getDimensionPixelSize(R.dimen.vpl_video_player_height);

            webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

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

        // A missing video only shows a toast, and onCreateView then loads nothing.
        if (video == null) {
            Toast.makeText(host, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When VideoUtils.shouldUseAppContext() is true, the layout is inflated with the
        // application context, so the WebView is built with it instead of the activity.
        inflater = VideoUtils.shouldUseAppContext() ? LayoutInflater.from(requireActivity().getApplicationContext()) : inflater;

        View view = inflater.inflate(R.layout.vpl_fragment_video_player_wv, container, false);

        webView = view.findViewById(R.id.video_view);

        // The embedded page players need JavaScript and DOM storage. Wide viewport with overview
        // mode fits the page to the view's width, and zoom is turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);

        // A default WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());

        if (video != null) {
            webView.loadUrl(video.getUrl());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        release();
    }

    @Override
    public void pause() {
        try {
            // webView is null before onCreateView and after release, so pausing then does nothing.
            if (webView != null) {
                webView.onPause();
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public void release() {
        try {
            if (webView != null) {
                // The field is nulled after destroy, so a second release from onDestroy, after the
                // host already released it, does nothing.
                webView.destroy();

                webView = null;
            }
        }
        catch (Exception e) {
        }
    }
}
