/*
 * Holds the views of one video list row and fills them from a Video model. The constructor looks
 * up each child view once. bindVideo then either resets the row for a null video, or loads the
 * thumbnail through the supplied Glide RequestManager and sets the duration, title, channel, view
 * count and a tinted provider icon. The channel and view count are hidden when they have nothing
 * to show.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.belmerix.videoplayer.lib.model.User;
import com.belmerix.videoplayer.lib.model.Video;

import java.util.Locale;

public class VideoViewHolder extends RecyclerView.ViewHolder
{
    protected final ImageView thumbnail;
    protected final TextView channel;
    protected final TextView duration;
    protected final TextView title;
    protected final TextView views;
    protected final ImageView provider;

    public VideoViewHolder(View itemView)
    {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.video_thumbnail);
        duration = itemView.findViewById(R.id.video_duration);
        title = itemView.findViewById(R.id.video_title);
        channel = itemView.findViewById(R.id.video_channel);
        views = itemView.findViewById(R.id.video_extra);
        provider = itemView.findViewById(R.id.video_provider);
    }

    /**
     * Treats its input as whole seconds. Hours appear only when nonzero, and then minutes are
     * padded to two digits; seconds are always two digits. For example, 3725 gives 1, 2 and 5,
     * shown as "1:02:05", while 125 gives "2:05".
     */
    private String formatDuration(int duration)
    {
        int hours = duration / 3600;
        int mins = (duration % 3600) / 60;
        int secs = duration - (hours*3600) - (mins*60);

        StringBuilder sb = new StringBuilder();
        if (hours > 0)
        {
            sb.append(hours);
            sb.append(":");
        }

        if (hours > 0) {
            sb.append(String.format(Locale.getDefault(), "%02d", mins));

        } else {
            sb.append(mins);
        }
        sb.append(":");
        sb.append(String.format(Locale.getDefault(), "%02d", secs));
        return sb.toString();
    }

    protected void bindVideo(com.belmerix.videoplayer.lib.model.Video video, com.bumptech.glide.RequestManager rb)
    {
        Context context = this.itemView.getContext();

        if (video == null) {
            thumbnail.setImageResource(R.drawable.vpl_video_thumbnail_placeholder);
            duration.setText(null);
            title.setText(null);
            channel.setText(null);
            views.setText(null);
            provider.setImageResource(0);

        } else {
            // Uses the image link when the video has one, else the placeholder resource id;
            // Glide's load accepts either as the source.
            Object image = video.getImage() != null ? video.getImage().getLink() : R.drawable.vpl_video_thumbnail_placeholder;
            rb.load(image).into(thumbnail);
            duration.setText(formatDuration((int) video.getDuration()));
            title.setText(video.getTitle());

            User user = video.getUser();
            String channelName = null;
            // Assigns channelName inside the condition so the name is read once; a missing user or
            // an empty name hides the channel line.
            if (user != null && !TextUtils.isEmpty(channelName = user.getName()))
            {
                channel.setText(channelName);
                channel.setVisibility(View.VISIBLE);
            }
            else
            {
                channel.setVisibility(View.GONE);
            }

            try
            {
                // The view count arrives as text and is shown only when it parses as a positive
                // long. An empty, zero, negative or non-numeric value hides the line.
                if (!TextUtils.isEmpty(video.getViews()))
                {
                    long viewCount = Long.parseLong(video.getViews());
                    if (viewCount > 0) {
                        views.setText(context.getString(R.string.vpl_video_views, VideoUtils.formatCount(viewCount)));
                        views.setVisibility(View.VISIBLE);

                    } else {
                        views.setVisibility(View.GONE);
                    }
                }
                else
                {
                    views.setVisibility(View.GONE);
                }
            }
            catch (NumberFormatException e)
            {
                views.setVisibility(View.GONE);
            }

            String providerTypeName = video.getProvider();
            // The icon and its tint both come from VideoUtils, keyed by the provider name.
            provider.setImageResource(VideoUtils.getProviderIcon(providerTypeName));
            ImageViewCompat.setImageTintList(provider, ColorStateList.valueOf(VideoUtils.getProviderColor(context, providerTypeName)));
        }
    }
}
