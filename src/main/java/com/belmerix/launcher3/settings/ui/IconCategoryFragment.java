/*
 * Shows one category of icons as a five-column grid and reports the tapped entry to the hosting
 * activity. newInstance hands the fragment its IconCache2 and IconList. The adapter reads names
 * from the list and drawables from the cache by those names. onAttach stores the activity as the
 * listener, and each cell's click looks the entry up by its current adapter position and passes it
 * to that listener.
 */
package com.belmerix.launcher3.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;

import app.core.GridSpacingItemDecoration;
import app.core.IconCache2;

public class IconCategoryFragment extends Fragment {

    /**
     * Set only by newInstance through assignSources; they are plain fields, not fragment
     * arguments.
     */
    private IconCache2 iconCache;
    private IconCache2.IconList iconList;
    private OnIconSelectListener listener;

    public static IconCategoryFragment newInstance(
            @NonNull IconCache2 iconCache,
            @NonNull IconCache2.IconList iconList
    ) {
        IconCategoryFragment fragment = new IconCategoryFragment();
        fragment.assignSources(iconCache, iconList);
        return fragment;
    }

    private void assignSources(@NonNull IconCache2 iconCache, @NonNull IconCache2.IconList list) {

        this.iconCache = iconCache;
        this.iconList = list;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Hosts other than EditIconSelectActivity are rejected here, so the cast below runs only
        // for that activity.
        if (!(context instanceof EditIconSelectActivity)) {
            throw new IllegalArgumentException(
                    "Activity must implement OnIconEntryClickListener"
            );
        }
        listener = (OnIconSelectListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The grid is built in code rather than inflated, so the container and saved state are not
        // used.
        RecyclerView recyclerView = new RecyclerView(requireActivity());
        // 8 dp is converted to pixels for the current screen density; for example, 8 dp at density
        // 2.0 gives 16 px between cells.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(Utilities.pxFromDp(8.0F, getResources().getDisplayMetrics())));
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 5));
        recyclerView.setAdapter(new IconAdapter(inflater));
        return recyclerView;
    }

    class IconAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;

        IconAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        private void onItemClick(IconViewHolder holder, View v) {
            if (listener != null) {
                // The position is read when the click happens rather than captured at bind time,
                // so a holder reused for another row reports the row it now shows.
                IconCache2.IconEntry entry = iconList.getEntry(holder.getBindingAdapterPosition());
                listener.onIconSelected(entry);
            }
        }

        public void bindIcon(IconViewHolder holder, int position) {
            String key = iconList.getEntry(position).getName();
            holder.iconView.setImageDrawable(iconCache.getIconDrawable(key));
            // A fresh lambda on each bind replaces the listener left over from the holder's
            // previous row.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            // Long-press or hover shows the entry name, the same key used to fetch the drawable.
            TooltipCompat.setTooltipText(holder.itemView, key);
        }

        @NonNull
        @Override
        public IconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            return new IconViewHolder(inflater.inflate(R.layout.activity_edit_icon_select_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // Reports no items when the fragment was created without newInstance and iconList is
            // still null.
            return iconList != null ? iconList.getEntryCount() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindIcon((IconViewHolder) holder, position);
        }

        class IconViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iconView;

            public IconViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.icon);
            }
        }
    }

    interface OnIconSelectListener {
        void onIconSelected(IconCache2.IconEntry entry);
    }

}
