/*
 * Binds quick links into a fixed row of five icon-and-label cells. Each icon is fetched through a
 * redirect image URI built from the link and the host activity's screen name and ad id. Glide
 * loads it with loading and error placeholders and a circle crop, while a progress bar shows until
 * the request ends. Positions beyond the supplied list get a null item and show a loading label
 * instead.
 */
package com.belmerix.launcher3.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.belmerix.api.search.model.QuickLink;
import com.belmerix.launcher3.feature.FeatureActivity;
import com.belmerix.launcher3.settings.Settings;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import app.core.ItemListAdapter2;
import app.core.ItemClickListener;
import com.bumptech.glide.request.RequestListener;

class QuickLinkAdapter extends ItemListAdapter2 {

    /**
     * Set by casting the constructing context, so construction throws ClassCastException unless
     * that context is a FeatureActivity, which supplies getScreenName and getAdId.
     */
    private final FeatureActivity activity;

    QuickLinkAdapter(Context context, ItemClickListener listener) {
        // Default options give every request from this manager the loading and error placeholders.
        super(
            context,
            Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.ic_placeholder_loading)
                            .error(R.drawable.ic_placeholder_error)
                ),
            listener
        );

        activity = (FeatureActivity) context;
    }

    @Override
    public QuickLink getItem(int position) {
        // Returns null past the end of the real list, because getItemCount always reports five.
        // With three links, positions 3 and 4 yield null.
        return (position < super.getItemCount())
               ? (QuickLink) super.getItem(position)
               : null;
    }

    protected void bindItem(final QuickLinkViewHolder viewHolder, final QuickLink item, int position) {
        // Shown until the icon request finishes; the success and failure callbacks hide it.
        viewHolder.progressBar.setVisibility(View.VISIBLE);

        if (item != null) {
            // Example: at position 0 in the overlay the URI carries pos=0 and
            // scr=search_overlay_ql, plus the link's host as aff.
            Uri imageUri = Uri.parse("https://adserver.example/getImageR").buildUpon()
                              .appendQueryParameter("url", item.getIurl())
                              .appendQueryParameter("aff", Uri.parse(item.getRurl()).getHost())
                              .appendQueryParameter("id", item.getRurl())
                              .appendQueryParameter("pos", String.valueOf(position))
                              .appendQueryParameter("scr", activity.getScreenName() + "_ql")
                              .appendQueryParameter("gaid", activity.getAdId())
                              .build();

            ((RequestBuilder) getRequestManager()
                .load(imageUri)
                .listener(new RequestListener() {

                    @Override
                    public boolean onResourceReady(Object item, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return onDrawableReady((Drawable) item, model, target, dataSource, isFirstResource);
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still put the error placeholder into the
                        // view.
                        return false;
                    }

                    // Helper behind onResourceReady; returning false lets Glide set the drawable
                    // into the target itself.
                    public boolean onDrawableReady(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                })
                .transform(new CircleCrop()))
                .into(viewHolder.iconView);

            // In developer mode with a non-empty link, the brand gets a two-letter prefix chosen
            // by whether the link contains a fixed host string. Otherwise the plain brand is
            // shown.
            String label = !TextUtils.isEmpty(item.getRurl()) && Settings.getInstance(viewHolder.itemView.getContext()).getBoolean("developer_mode", false)
                           ? item.getRurl().contains("siteplug.com")
                             ? String.format("SP - %s", item.getBrand())
                             : String.format("AM - %s", item.getBrand())
                           : item.getBrand();

            viewHolder.labelView.setText(label);
        }
        else {
            // Positions without a loaded quick link show a loading placeholder.
            Glide.with(viewHolder.iconView.getContext()).clear(viewHolder.iconView);
            // Clearing the request first stops an earlier load for a recycled cell from landing
            // after the image is removed.
            viewHolder.iconView.setImageDrawable(null);
            // The progress bar made visible above stays shown for these cells, since no request
            // runs to hide it.
            viewHolder.labelView.setText(R.string.loading);
        }
    }

    @Override
    public QuickLinkViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new QuickLinkViewHolder(
            inflater.inflate(R.layout.activity_launcher_search_item_shortcut, parent, false)
        );
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((QuickLinkViewHolder) holder, (QuickLink) item, position);
    }

    @Override
    public int getItemCount() {
        // Fixed at five however many links were set; getItem fills the gap with null.
        return 5;
    }

    /**
     * Caches the icon, label and progress bar views of one quick-link cell.
     */
    static class QuickLinkViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView labelView;
        private final ProgressBar progressBar;

        QuickLinkViewHolder(View itemView) {
            super(itemView);

            this.iconView = itemView.findViewById(R.id.icon);
            this.labelView = itemView.findViewById(R.id.label);
            this.progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

}
