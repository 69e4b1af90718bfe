/*
 * Lets the user pick one installed icon pack, or none, and reports the choice through
 * OnIconPackSelectedListener. onCreate makes the adapter and restores a saved selection.
 * onCreateDialog builds the list and starts ThemeAppLoader, whose result returns to
 * onThemeAppsLoaded; that method preselects the pack saved in preferences and fills the adapter. A
 * tap toggles the single selection, a long press opens the package's system details screen, and a
 * tap on a row's icon opens IconPackPreviewDialog for that package. OK hands back the selected
 * package name, or an empty string when nothing is selected.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageManagerHelper;
import com.android.launcher3.util.PackageUtils;

import java.util.List;

import app.core.Haptics;
import app.core.ToastUtils;

import timber.log.Timber;

public class IconPackSelectionDialog extends DialogFragment implements ThemeAppLoader.ThemeAppsListener {

    public interface OnIconPackSelectedListener {
        void onIconPackSelected(String packageName);
    }

    /**
     * The listener is not kept in arguments or saved state, so a recreated dialog has none until
     * setListener is called again; onOkClick skips it when null.
     */
    private OnIconPackSelectedListener listener;
    private IconPackAdapter adapter;
    private TextView emptyText;
    private ListView listView;
    private ProgressBar progressBar;

    /**
     * Set in onAttach and read by onCreate, onCreateDialog and onThemeAppsLoaded; it is null
     * before the fragment is attached.
     */
    private Context context;

    private void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Tapping the selected row again clears the selection; tapping any other row moves the
        // selection there.
        adapter.toggleSelection(position);
    }

    /**
     * The long press is consumed only when the details screen opens. If no such activity exists, a
     * warning is logged, the dialog stays open and false is returned.
     */
    private boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        String pkg = adapter.getItem(position).activityInfo.packageName;

        // pref_vibrate defaults to true, so the 24 passed to Haptics.vibrate takes effect unless
        // the user has turned it off.
        boolean vibrate = Utilities.getPrefs(requireActivity()).getBoolean("pref_vibrate", true);

        try {
            if (vibrate) Haptics.vibrate(context, 24);
            PackageUtils.launchPackageDetailsActivity(context, pkg);
            dismiss();
            return true;
        } catch (ActivityNotFoundException e) {
            Timber.w(e, "onItemLongClick: Application details settings not found for package, %s", pkg);
        }

        return false;
    }

    private void onGetIconsClick(DialogInterface dialog, int which) {
        try {
            // Any failure while building or starting the market search shows a toast instead; the
            // dialog is dismissed in both cases.
            Intent intent = PackageManagerHelper.getMarketSearchIntent(requireActivity(), "icon packs");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(requireActivity(), R.string.toast_activity_not_found);
        }
        dialog.dismiss();
    }

    private void onOkClick(DialogInterface dialog, int which) {
        // An empty string, not null, is reported when nothing is selected (position -1).
        String packageName = "";

        int selectedPosition = adapter.getSelectedPosition();

        if (selectedPosition != -1) {
            packageName = adapter.getItem(selectedPosition).activityInfo.packageName;
        }

        if (listener != null) {
            listener.onIconPackSelected(packageName);
        }
        dialog.dismiss();
    }

    public static IconPackSelectionDialog newInstance() {
        return new IconPackSelectionDialog();
    }

    public void setListener(OnIconPackSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onThemeAppsLoaded(List<ResolveInfo> themes) {
        // Not attached to a context; nothing to update
        if (context == null) {
            return;
        }
        // No selection yet: preselect the icon pack saved in preferences
        if (adapter.getSelectedPosition() == -1) {
            String pkgName = Utilities.getPrefs(context).getString("pref_icon_pack", null);
            if (!TextUtils.isEmpty(pkgName)) {
                for (int i = 0; i < themes.size(); i++) {
                    ResolveInfo theme = themes.get(i);
                    if (theme.activityInfo.packageName.equalsIgnoreCase(pkgName)) {
                        adapter.toggleSelection(i);
                        break;
                    }
                }
            }
        }
        // The empty view switches from the progress bar to the no-icon-packs text only here, so an
        // empty result shows that message rather than a spinner that never stops.
        adapter.setItems(themes);
        listView.setEmptyView(emptyText);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built from the attached context before onCreateDialog runs, so a saved
        // position can be applied first. Toggling on a fresh adapter, whose selection is -1,
        // selects the saved position; a saved -1 leaves it at -1.
        adapter = new IconPackAdapter(context);
        if (savedInstanceState != null) {
            adapter.toggleSelection(savedInstanceState.getInt("selection", -1));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context it falls back to the base dialog, with no list and no load started.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        View view = View.inflate(context, R.layout.dialog_icon_pack_selection, null);

        // The progress bar uses id android.R.id.empty and serves as the list's empty view while
        // loading runs.
        progressBar = (ProgressBar) view.findViewById(android.R.id.empty);
        emptyText = (TextView) view.findViewById(android.R.id.text1);
        emptyText.setText(R.string.no_icon_packs_found_on_device);

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setEmptyView(progressBar);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> onItemClick(parent, view1, position, id));
        listView.setOnItemLongClickListener((parent, view12, position, id) -> onItemLongClick(parent, view12, position, id));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.select_icon_pack);
        builder.setView(view);
        builder.setNeutralButton(R.string.get_icons, (dialog, which) -> onGetIconsClick(dialog, which));
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onOkClick(dialog, which));

        // A new loader starts on every onCreateDialog call; its result arrives on the main thread
        // through onThemeAppsLoaded.
        new ThemeAppLoader(context, this).execute();

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the position is saved, not the package name.
        outState.putInt("selection", adapter.getSelectedPosition());
        super.onSaveInstanceState(outState);
    }

    /**
     * Single-choice adapter over the loaded ResolveInfo list. A selectedPosition of -1 means no
     * selection, and every change calls notifyDataSetChanged so the check marks redraw.
     */
    private class IconPackAdapter extends BaseAdapter {

        private final Context context;
        private List<ResolveInfo> items;
        private final LayoutInflater inflater;
        private final PackageManager packageManager;
        private int selectedPosition = -1;

        IconPackAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.packageManager = context.getPackageManager();
        }

        private int getSelectedPosition() {
            return selectedPosition;
        }

        private void setItems(List<ResolveInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        private void toggleSelection(int position) {
            if (selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            notifyDataSetChanged();
        }

        @Override
        public ResolveInfo getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Rows are recycled through the RowHolder kept in the view tag. The label and icon are
         * looked up in PackageManager on each bind; if the package is not found, the row shows the
         * package name and no icon. A new IconClickListener is set on each bind so a recycled row
         * previews the package it now shows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.checkable_list_item_1, parent, false);
                holder = new RowHolder(view);
            } else {
                holder = (RowHolder) view.getTag();
            }
            String pkg = getItem(position).activityInfo.packageName;
            ApplicationInfo info = null;
            try {
                info = packageManager.getApplicationInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Fall back to the package name and no icon
            }

            String label = pkg;
            Drawable icon = null;
            if (info != null) {
                label = packageManager.getApplicationLabel(info).toString();
                icon = packageManager.getApplicationIcon(info);
            }
            holder.label.setText(label);
            holder.icon.setImageDrawable(icon);
            holder.icon.setOnClickListener(new IconClickListener(pkg));
            holder.checkable.setChecked(selectedPosition == position);

            return view;
        }

        /**
         * The root of the row layout must implement Checkable. The holder stores itself as the
         * view's tag so that getView can reuse it.
         */
        class RowHolder {

            private final Checkable checkable;
            private final ImageView icon;
            private final TextView label;

            RowHolder(View view) {
                view.setTag(this);

                this.checkable = (Checkable) view;
                this.label = (TextView) view.findViewById(android.R.id.text1);
                this.icon = (ImageView) view.findViewById(android.R.id.icon);
            }
        }

        class IconClickListener implements View.OnClickListener {

            private final String packageName;

            IconClickListener(String packageName) {
                super();
                this.packageName = packageName;
            }

            @Override
            public void onClick(View view) {
                // The preview is shown with the child fragment manager, which ties it to this
                // dialog's lifecycle.
                IconPackPreviewDialog.newInstance(packageName)
                        .show(getChildFragmentManager(), IconPackPreviewDialog.class.getSimpleName());
            }
        }
    }
}
