/*
 * Renders suggestion cursor rows for the overlay's search view, styling each by its suggest_type
 * column as a recent search, search suggestion, installed app, sponsored website or sponsored app.
 * Cursors come from the FilterQueryProvider passed in, which the CursorAdapter runs as the user
 * types. Taps on a row's icon or trailing button become SuggestionListener calls. Taps on the row
 * itself go to the search view's own suggestion listener.
 */
package com.belmerix.launcher3.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.android.launcher3.R;

import app.core.HtmlUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import timber.log.Timber;

class SearchSuggestionsAdapter extends CursorAdapter {

    private final Context context;
    private final SuggestionListener listener;
    private final RequestManager requestManager;
    private final LayoutInflater inflater;

    SearchSuggestionsAdapter(Context context, SuggestionListener listener, FilterQueryProvider queryProvider) {
        // Starts with no cursor and auto-requery on; rows appear once the filter provider returns
        // a cursor.
        super(context, null, true);
        this.context = context;
        this.requestManager = Glide.with(context);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        setFilterQueryProvider(queryProvider);
    }

    private void onHistoryItemClicked(String query, View v) {
        listener.onQuerySelected(query);
    }

    private void onHistoryItemRemoved(String query, View v) {
        listener.onQueryDeleted(query);
    }

    private void onSuggestionTextClicked(String query, View v) {
        listener.onQuerySelected(query);
    }

    private void onAppClicked(ComponentName component, View v) {
        listener.onAppSelected(component);
    }

    /**
     * The trailing open-in-new button and the app icon both launch the same component.
     */
    private void onAppOpenInNewClicked(ComponentName component, View v) {
        listener.onAppSelected(component);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder stores itself as the view's tag, so bindView can fetch it from recycled views
        // without new lookups.
        View view = inflater.inflate(R.layout.search_suggestion, parent, false);
        SuggestionViewHolder holder = new SuggestionViewHolder(view);
        return holder.itemView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Column indexes are looked up by name on each bind, so every cursor from the provider
        // needs suggest_type and suggest_text_1.
        int suggestionType = cursor.getInt(cursor.getColumnIndex("suggest_type"));
        String suggestionText = cursor.getString(cursor.getColumnIndex("suggest_text_1"));

        SuggestionViewHolder holder = (SuggestionViewHolder) view.getTag();
        // The icon and subtitle are reset on every bind because views are recycled across rows of
        // different types.
        holder.iconView.setImageDrawable(null);
        // Titles are parsed as HTML, so markup in the text is rendered rather than shown
        // literally.
        holder.titleView.setText(HtmlUtil.fromHtml(suggestionText));
        holder.subtitleView.setVisibility(View.GONE);

        switch (suggestionType) {
            // search suggestion
            case 2:
                holder.iconView.setImageResource(R.drawable.ic_search_light_24dp);
                holder.iconView.setOnClickListener(v -> onSuggestionTextClicked(suggestionText, v));
                holder.closeView.setVisibility(View.GONE);
                break;

            // installed app
            case 3:
                // An unresolvable component falls back to a default launcher icon instead of
                // failing the bind.
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                String className = cursor.getString(cursor.getColumnIndex("class_name"));
                ComponentName component = new ComponentName(packageName, className);

                try {
                    Drawable icon = this.context.getPackageManager().getActivityIcon(component);
                    holder.iconView.setImageDrawable(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    Timber.e("bindView: error loading application icon, %s", e.getMessage());
                    holder.iconView.setImageResource(R.mipmap.ic_launcher_default_package_round);
                }

                holder.iconView.setOnClickListener(v -> onAppClicked(component, v));

                holder.closeView.setImageResource(R.drawable.ic_open_in_new_white_24dp);
                holder.closeView.setOnClickListener(v -> onAppOpenInNewClicked(component, v));
                holder.closeView.setVisibility(View.VISIBLE);
                break;

            // sponsored website
            case 1: {
                String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                // No placeholder is set on this request, so the icon stays empty from the reset
                // above until the remote image arrives.
                requestManager.load(imageUrl)
                        .into(holder.iconView);

                // Clearing the icon listener keeps a recycled view from carrying over a click
                // action from an earlier history, suggestion or app row.
                holder.iconView.setOnClickListener(null);
                holder.subtitleView.setText(R.string.sponsored_link);
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.closeView.setVisibility(View.GONE);

                break;
            }

            // sponsored app
            case 4: {
                String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
                requestManager.load(imageUrl)
                        .into(holder.iconView);

                holder.iconView.setOnClickListener(null);
                holder.subtitleView.setText(R.string.sponsored_app);
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.closeView.setVisibility(View.GONE);

                break;
            }

            // recent search
            case 0:
                holder.iconView.setImageResource(R.drawable.ic_history_light_24dp);
                holder.iconView.setOnClickListener(v -> onHistoryItemClicked(suggestionText, v));

                // The close button here removes the recent search through the listener, unlike the
                // app row where it launches.
                holder.closeView.setImageResource(R.drawable.ic_close_light_24dp);
                holder.closeView.setOnClickListener(v -> onHistoryItemRemoved(suggestionText, v));
                holder.closeView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Callbacks the host implements: selection fills the search box, deletion removes a recent
     * search, and app selection launches a component.
     */
    public interface SuggestionListener {
        void onQuerySelected(String query);
        void onQueryDeleted(String query);
        void onAppSelected(ComponentName component);
    }

    /**
     * Plain holder kept in the row view's tag rather than a RecyclerView holder; the icon is found
     * under edit_query and the other views under framework ids.
     */
    static class SuggestionViewHolder {
        private final ImageView iconView;
        private final TextView titleView;
        private final TextView subtitleView;
        private final ImageView closeView;
        private final View itemView;

        SuggestionViewHolder(View itemView) {
            itemView.setTag(this);
            this.itemView = itemView;

            this.iconView = itemView.findViewById(R.id.edit_query);
            this.titleView = itemView.findViewById(android.R.id.text1);
            this.subtitleView = itemView.findViewById(android.R.id.text2);
            this.closeView = itemView.findViewById(android.R.id.closeButton);
        }
    }

}
