/*
 * Plays one video and lists related videos with native ads mixed into the list. onCreate takes the
 * video from saved state or the intent. It wraps the list adapter in a MaxRecyclerAdapter, then
 * runs showPlayerFragment, loadVideoInfo and loadRelatedVideos in that order. onVideoClick runs
 * the same three steps for a tapped row, so the video field is the state all of them read. The
 * player fragment is picked by provider name and replaces whatever sits in video_container. Info
 * and related results arrive through view-model observers and fill the header views and the list.
 * Back leads to the videos list when the screen was not opened from it.
 */
package com.belmerix.videoplayer.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings;
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings;
import com.belmerix.ads.view.ReportingAdPlacerListener;
import com.belmerix.videoplayer.lib.model.InfoResponse;
import com.belmerix.videoplayer.lib.model.RelatedResponse;
import com.belmerix.videoplayer.lib.model.Video;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AnalyticsUtilsKt;
import retrofit2.Response;
import com.bumptech.glide.request.RequestOptions;
import app.core.ItemListAdapter2;
import app.core.PlayerFragment;
import app.core.VideoClickListener;
import app.core.VideoUtils;

import timber.log.Timber;

public class VideoPlayerActivity extends BaseVideoActivity {
    private VideoPlayerViewModel viewModel;

    private TextView titleView;
    private TextView channelView;
    private TextView extraView;
    private ImageView providerView;
    private ImageView overflowView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private RecyclerView recyclerView;

    /**
     * The video now playing. onVideoClick replaces it and onSaveInstanceState stores it, so
     * recreation restores the last video tapped rather than the one in the launch intent.
     */
    private Video video;
    /**
     * True when launched from the videos list. onBackPressed reads it to decide between a normal
     * back and starting VideosListActivity.
     */
    private boolean fromVideosList;

    /**
     * The RecyclerView shows this wrapper, not adapter directly. The wrapper inserts native ad
     * rows among adapter's items and must be destroyed in onDestroy.
     */
    private MaxRecyclerAdapter adPlacerAdapter;
    private VideoListAdapter adapter;

    /**
     * Player fragment now in video_container, or null when the provider was not recognized.
     * showPlayerFragment releases it before replacing it, and onPause checks its type.
     */
    private Fragment currentFragment;

    /**
     * onCreate passes this value to the ad placer as its fixed position, and the next method's
     * value as the repeating interval.
     */
    int getFixedAdPosition() { return 5; }
    int getRepeatingAdInterval() { return 8; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is checked first. After onVideoClick has switched videos, recreation keeps
        // the video tapped last instead of going back to the intent's.
        if (savedInstanceState != null) {
            video = savedInstanceState.getParcelable("video");
        }
        if (video == null) {
            video = getIntent().getParcelableExtra("video");
        }

        // Every loader below reads video.getId() and video.getProvider(), so with no video the
        // activity closes before building anything.
        if (video == null) {
            Toast.makeText(this, "Invalid video resource", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        fromVideosList = getIntent().getBooleanExtra("fromVideosList", false);

        adapter = new VideoListAdapter(this, this);

        // The same ad unit id goes to the placer settings and to the reporting listener, so ad
        // events are logged against this screen's name. At most two ads are preloaded.
        MaxAdPlacerSettings adPlacerSettings = new MaxAdPlacerSettings(getNativeAdUnitId());
        adPlacerSettings.addFixedPosition(getFixedAdPosition());
        adPlacerSettings.setRepeatingInterval(getRepeatingAdInterval());
        adPlacerSettings.setMaxPreloadedAdCount(2);
        adPlacerAdapter = new MaxRecyclerAdapter(adPlacerSettings, adapter, this);
        adPlacerAdapter.setListener(new ReportingAdPlacerListener(this, getNativeAdUnitId(), getScreenName(), null));
        adPlacerAdapter.getAdPlacer().setNativeAdViewBinder(MaxNativeAdViewBindings.medium());
        adPlacerAdapter.getAdPlacer().setAdSize(-1, -1);

        // Scoped to this activity, so the view model and its request results survive configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(VideoPlayerViewModel.class);

        setContentView(R.layout.vpl_activity_video_player);
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleView = findViewById(R.id.video_title);
        channelView = findViewById(R.id.video_channel);
        extraView = findViewById(R.id.video_extra);
        providerView = findViewById(R.id.video_provider);
        overflowView = findViewById(R.id.video_overflow);

        emptyView = findViewById(R.id.empty_text);
        progressBar = findViewById(R.id.progress_bar);

        recyclerView = findViewById(R.id.recycler_view);
        // The ad wrapper is attached here, and loadAds is called next, before any related videos
        // are present.
        recyclerView.setAdapter(adPlacerAdapter);

        adPlacerAdapter.loadAds();

        // showPlayerFragment must run first because it sets currentFragment, which the FLAG_SECURE
        // check below reads.
        showPlayerFragment();
        loadVideoInfo();
        loadRelatedVideos();
        
        // The secure flag is set only when the fragment created during onCreate is the YouTube
        // player.
        if (currentFragment instanceof VideoPlayerYouTubeFragment) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }
    }

    @Override
    protected void onDestroy() {
        cn.jzvd.aux.H();

        // adPlacerAdapter is still null when onCreate returned early for a missing video.
        if (adPlacerAdapter != null) {
            adPlacerAdapter.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Only the flag is read here. The video was already restored in onCreate, which runs
        // before this callback.
        fromVideosList = savedInstanceState.getBoolean("fromVideosList", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("fromVideosList", fromVideosList);
        // This can differ from the intent's video once onVideoClick has run.
        outState.putParcelable("video", video);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, so it also goes through the videos-list
        // redirect in onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVideoClick(int position, Video video) {
        // VideoListAdapter calls this when a related row is tapped. It switches videos inside this
        // activity instead of starting a new one, and logs the tapped video's provider.
        AnalyticsUtilsKt.logEvent(this, 
            "video_click", 
            Collections.singletonMap(
                "aff", 
                video.getProvider()
            ));

        // Must be assigned before the three loaders below, each of which reads this.video.
        this.video = video;

        // Old related rows are cleared and the spinner shown. handleRelatedResponse hides the
        // spinner when the new list arrives.
        adapter.setItems(Collections.emptyList());

        progressBar.setVisibility(View.VISIBLE);

        showPlayerFragment();
        loadVideoInfo();
        loadRelatedVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result from this call consumes the back press and nothing else happens.
        if (cn.jzvd.aux.b()) {
            return;
        }

        // When the screen was not opened from the videos list, back starts VideosListActivity and
        // closes this screen instead of popping to the previous activity.
        if (!fromVideosList) {
            VideosListActivity.start(this);
            finish();

            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Only PlayerFragment implementations are paused. For the YouTube player the related list
        // is also scrolled back to its first row.
        if (currentFragment instanceof PlayerFragment) {
            ((PlayerFragment) currentFragment).pause();
            if (currentFragment instanceof VideoPlayerYouTubeFragment) {
                recyclerView.scrollToPosition(0);
            }
        }

        super.onPause();
    }

    @Override
    public String getScreenName() {
        return "video_player";
    }

    /**
     * Matches the provider ignoring case: youtube gives the YouTube fragment, vimeo the Jzvd
     * player, and twitch or dailymotion the WebView player. Any other value, including null, logs
     * an error and returns null.
     */
    private Fragment createPlayerFragment(Video video) {
        if ("youtube".equalsIgnoreCase(video.getProvider())) {
            return VideoPlayerYouTubeFragment.newInstance(video);
        }
        else if ("vimeo".equalsIgnoreCase(video.getProvider())) {
            return VideoPlayerJzvdFragment.newInstance(video);
        }
        else if ("twitch".equalsIgnoreCase(video.getProvider()) ||
                 "dailymotion".equalsIgnoreCase(video.getProvider())) {
            return VideoPlayerWebViewFragment.newInstance(video);
        }
        else {
            Timber.e("getVideoPlayerFragment: unrecognized video provider, %s", video.getProvider());

            return null;
        }
    }

    private String getShareUrl(Video video) {
        if ("vimeo".equalsIgnoreCase(video.getProvider())) {
            return video.getUrl().replace("api.", "").replace("videos/", "");
        }

        return video.getUrl();
    }

    /**
     * Accepts null, which blanks the title and channel and hides the view count. The count shows
     * only when getViews parses to a long above zero: "1500" is formatted and shown, while "0", ""
     * or "1.5K" hide the line.
     */
    private void bindVideoDetails(Video video) {
        titleView.setText(video != null ? video.getTitle() : "");
        channelView.setText(video != null && video.getUser() != null ? video.getUser().getName() : "");

        try {
            if (video != null && video.getViews() != null && !TextUtils.isEmpty(video.getViews())) {
                long views = Long.parseLong(video.getViews());

                if (views > 0) {
                    extraView.setText(getString(R.string.vpl_video_views, VideoUtils.formatCount(views)));
                    extraView.setVisibility(View.VISIBLE);
                }
                else {
                    extraView.setVisibility(View.GONE);
                }
            }
            else {
                extraView.setVisibility(View.GONE);
            }
        }
        catch (NumberFormatException e) {
            extraView.setVisibility(View.GONE);
        }

        // A null video removes the click handler, so the overflow menu cannot open.
        overflowView.setOnClickListener(video != null ? this::showOverflowMenu : null);

        String provider = video != null? video.getProvider() : null;

        // With no provider, the icon and its tint are left as they were.
        if (provider != null) {
            providerView.setImageResource(VideoUtils.getProviderIcon(provider));
            ImageViewCompat.setImageTintList(providerView, ColorStateList.valueOf(VideoUtils.getProviderColor(this, provider)));
        }
    }

    private void showPlayerFragment() {
        // The outgoing player is released before a new one is built, both when first showing a
        // video and when onVideoClick switches videos.
        if (currentFragment instanceof PlayerFragment) {
            ((PlayerFragment) currentFragment).release();
        }

        currentFragment = createPlayerFragment(video);

        // A null fragment means the provider is unsupported: the user gets a toast and the
        // activity is asked to finish.
        if (currentFragment == null) {
            Toast.makeText(this, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();

            finish();
        }
        else {
            // replace swaps out whatever is in video_container, so only one player fragment is
            // attached there at a time.
            getSupportFragmentManager().beginTransaction().replace(R.id.video_container, currentFragment).commit();
        }
    }

    private void loadVideoInfo() {
        // Observed with this activity as lifecycle owner, so handleInfoResponse runs only while
        // the activity is at least started.
        viewModel.getVideoInfo(video.getId(), video.getProvider()).observe(this, this::handleInfoResponse);
    }

    private void loadRelatedVideos() {
        String id = video.getId();
        String title = video.getTitle();
        // cut long titles to 25 characters, ending at the last whole word
        if (title != null && title.length() > 25) {
            // Example: "The quick brown fox jumps over" has 30 chars and is cut to "The quick
            // brown fox jumps". Its last space is at index 19, giving "The quick brown fox". If
            // the only space is at index 0 or there is none, the 25-char cut stays.
            title = title.substring(0, 25);
            int i = title.lastIndexOf(" ");
            if (i > 0) {
                title = title.substring(0, i);
            }
        }
        String provider = video.getProvider();

        // The shortened title is sent with the id and provider to the related-videos request.
        viewModel.getRelatedVideos(id, title, provider).observe(this, this::handleRelatedResponse);
    }

    private void handleInfoResponse(Response aResponse) {
        // The raw Response body is cast to InfoResponse. A null response, null body, failed result
        // or missing video all fall back to binding the video already held, so the header is
        // filled in every case.
        InfoResponse response = aResponse != null ? (InfoResponse) aResponse.body() : null;

        Timber.d("accept: info response = [%s]", response);

        if (response != null) {
            if (response.isSuccess()) {
                Video video = response.getVideo();

                if (video != null) {
                    bindVideoDetails(video);

                    return;
                }
            }

            Timber.e("accept: failed to get info response, %s", response.getErrorMsg());

            bindVideoDetails(this.video);
        }
        else {
            Timber.e("error: failed to get info response, %s", aResponse != null ? aResponse.message() : "unknown_error");

            bindVideoDetails(this.video);
        }
    }

    private void handleRelatedResponse(Response aResponse) {
        // The body is cast to RelatedResponse. The spinner is hidden whatever the outcome.
        RelatedResponse response = aResponse != null ? (RelatedResponse) aResponse.body() : null;
        Timber.d("accept: related response = [%s]", response);

        progressBar.setVisibility(View.GONE);

        if (response != null) {
            List<Video> videos = response.getVideos();

            if (videos != null && videos.size() > 0) {
                // Shuffles the response's own list in place, so the related order changes on each
                // load.
                Collections.shuffle(videos);

                // A non-empty list is shown even when isSuccess() is false, and in that case the
                // empty view below is shown as well.
                adapter.showVideos(getString(R.string.vpl_activity_video_list_title), videos);
            }

            if (!response.isSuccess() || videos == null || videos.size() == 0) {
                // The empty text depends on getErrorMsg: any non-empty message gives
                // service-unavailable, otherwise no-results.
                if (!TextUtils.isEmpty(response.getErrorMsg())) {
                    Timber.d("accept: failed to get related response, %s", response.getErrorMsg());
                    emptyView.setText(R.string.vpl_error_service_unavailable);
                }
                else {
                    emptyView.setText(R.string.vpl_no_results);
                }

                emptyView.setVisibility(View.VISIBLE);
            }
        }
        else {
            Timber.e("error: failed to get related response, %s", aResponse != null ? aResponse.message() : "unknown_error");

            progressBar.setVisibility(View.GONE);

            emptyView.setText(R.string.vpl_error_service_unavailable);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showOverflowMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.inflate(R.menu.vpl_video_info_item_overflow);

        popup.setOnMenuItemClickListener(this::handleOverflowItem);

        popup.show();
    }

    private boolean handleOverflowItem(MenuItem item) {
        // Both actions use this.video, the one playing, rather than the video last bound to the
        // header.
        if (item.getItemId() == R.id.item_open_link) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getShareUrl(video)));

                startActivity(intent);
            }
            catch (Exception e) {
                Toast.makeText(this, R.string.vpl_toast_activity_not_found, Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        if (item.getItemId() == R.id.item_share) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_SUBJECT, video.getTitle())
                        .putExtra(Intent.EXTRA_TEXT, getShareUrl(video))
                        .setType("text/plain");

                startActivity(Intent.createChooser(intent, getString(R.string.vpl_share_via)));
            }
            catch (Exception e) {
                Toast.makeText(this, R.string.vpl_toast_activity_not_found, Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        // false lets any other menu item fall through to default handling.
        return false;
    }

    /**
     * Entry point for this screen. fromVideosList decides where back leads, as described in
     * onBackPressed.
     */
    public static void launch(Context context, Video video, boolean fromVideosList) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);

        intent.putExtra("video", video);
        intent.putExtra("fromVideosList", fromVideosList);

        context.startActivity(intent);
    }

    /**
     * Flat list with one title row followed by one row per video. Each Item carries its own view
     * type, and a tap on a video row is reported to the VideoClickListener given at construction.
     */
    static class VideoListAdapter extends ItemListAdapter2 {
        static class TitleItem extends Item {
            private final String title;

            TitleItem(String title) {
                super(ITEM_VIEW_TYPE_TITLE);

                this.title = title;
            }
        }

        static class VideoItem extends Item {
            private final Video video;

            VideoItem(Video video) {
                super(ITEM_VIEW_TYPE_VIDEO);

                this.video = video;
            }
        }

        static class TitleViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleText;

            TitleViewHolder(View view) {
                super(view);

                titleText = (TextView) view;
            }

            void bindTitle(String title) {
                titleText.setText(title);
            }
        }

        /**
         * Same row as the shared holder, but the duration label is always hidden.
         */
        static class VideoViewHolder extends app.core.VideoViewHolder {
            VideoViewHolder(View view) {
                super(view);
            }

            @Override
            protected void bindVideo(Video video, RequestManager requestManager) {
                super.bindVideo(video, requestManager);

                duration.setVisibility(View.GONE);
            }
        }

        private final VideoClickListener clickListener;

        VideoListAdapter(Context context, VideoClickListener clickListener) {
            // The Glide manager gets default options that show the thumbnail placeholder while
            // loading, on load error, and when the image source is null.
            super(context,
                    Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.vpl_video_thumbnail_placeholder)
                            .error(R.drawable.vpl_video_thumbnail_placeholder)
                            .fallback(R.drawable.vpl_video_thumbnail_placeholder)),
                    null);

            this.clickListener = clickListener;
        }

        @Override
        public int getItemViewType(int position) {
            // Each list element must be an Item, since its viewType is read by cast.
            return ((Item) getItem(position)).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            if (viewType == ITEM_VIEW_TYPE_TITLE) {
                return new TitleViewHolder(inflater.inflate(R.layout.vpl_video_list_title_item, parent, false));
            }
            else if (viewType == ITEM_VIEW_TYPE_VIDEO) {
                return new VideoViewHolder(inflater.inflate(R.layout.vpl_video_list_item, parent, false));
            }
            else {
                // Only ITEM_VIEW_TYPE_TITLE and ITEM_VIEW_TYPE_VIDEO are created, so any other
                // type means a non-Item value reached the list.
                throw new IllegalArgumentException("unrecognized adapter item, " + viewType);
            }
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            bindItem(holder, (Item) item, position);
        }

        void showVideos(String title, List<Video> videos) {
            // The title row always sits at position 0, even when videos is null or empty. setItems
            // replaces the whole previous list.
            List<Item> items = new ArrayList<>();

            items.add(new TitleItem(title));

            if (videos != null && videos.size() > 0) {
                for (Video video : videos) {
                    items.add(new VideoItem(video));
                }
            }

            setItems(items);
        }

        protected void bindItem(RecyclerView.ViewHolder holder, Item item, int position) {
            // The holder type decides the cast, so a TitleViewHolder must always be paired with a
            // TitleItem and a VideoViewHolder with a VideoItem.
            if (holder instanceof TitleViewHolder) {
                TitleItem titleItem = (TitleItem) item;

                ((TitleViewHolder) holder).bindTitle(titleItem.title);
            }
            else if (holder instanceof VideoViewHolder) {
                VideoItem videoItem = (VideoItem) item;

                ((VideoViewHolder) holder).bindVideo(videoItem.video, getRequestManager());

                // The listener is reset on every bind, so a recycled row reports the position and
                // video it was last bound to.
                holder.itemView.setOnClickListener(v -> onVideoClicked(position, videoItem, v));
            }
        }

        private void onVideoClicked(int position, VideoItem item, View view) {
            if (clickListener != null) {
                clickListener.onVideoClick(position, item.video);
            }
        }

        private static final int ITEM_VIEW_TYPE_TITLE = 0;
        private static final int ITEM_VIEW_TYPE_VIDEO = 1;

        abstract static class Item {
            private final int viewType;

            Item(int viewType) {
                this.viewType = viewType;
            }
        }
    }
}
