/*
 * Shows a dialog with a grid of up to 50 icons taken from one icon pack, which is identified by
 * its package name. newInstance stores the package name in the fragment arguments. onCreateDialog
 * inflates the layout, starts a PreviewLoader that loads the icons off the main thread, and builds
 * an AlertDialog with a close button. When loading finishes, the icons go into a RecyclerView
 * backed by PreviewAdapter and the progress view is hidden; a cancelled or null result dismisses
 * the dialog instead. onDestroy cancels the loader through the previewLoader field that
 * onCreateDialog sets.
 */
package com.belmerix.launcher3.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;

import java.lang.ref.WeakReference;
import java.util.List;

import app.core.GridSpacingItemDecoration;
import app.core.IconPackPreviews;

public class IconPackPreviewDialog extends DialogFragment {

    private PreviewLoader previewLoader;

    /**
     * The package name goes into the arguments, not a constructor, so it survives fragment
     * recreation; the key must match the one read in onCreateDialog.
     */
    public static IconPackPreviewDialog newInstance(String packageName) {
        Bundle args = new Bundle();
        args.putString("package_name", packageName);
        IconPackPreviewDialog fragment = new IconPackPreviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View content = View.inflate(getActivity(), R.layout.dialog_icon_pack_preview, null);

        // pkg stays null when no arguments were set and is passed to the loader unchanged.
        String pkg = null;
        if (getArguments() != null) {
            pkg = getArguments().getString("package_name");
        }

        (previewLoader = new PreviewLoader(getActivity()) {
            @Override
            protected void onPostExecute(List<Drawable> icons) {
                onPreviewsLoaded(icons);
            }

            protected void onPreviewsLoaded(List<Drawable> icons) {
                // A null list means the weakly held context was gone when the background step ran;
                // the dialog is then dismissed rather than left on its progress view.
                if (isCancelled() || icons == null) {
                    dismiss();
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) content.findViewById(android.R.id.list);

                // The progress view is hidden only when the list view exists; the spacing between
                // cells is 8 dp converted to pixels.
                if (recyclerView != null) {
                    content.findViewById(android.R.id.progress).setVisibility(View.GONE);
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(Utilities.pxFromDp(8)));
                    recyclerView.setAdapter(new PreviewAdapter(getActivity(), icons));
                }
            }
        }).execute(pkg);

        // The positive button only dismisses; the cancelable flags below also let Back and taps
        // outside the dialog close it.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(content)
                .setPositiveButton(R.string.notices_close, (dialog1, which) -> IconPackPreviewDialog.onCloseClicked(dialog1, which))
                .create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private static void onCloseClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the load so a late result does not update a destroyed dialog. This is null if
        // onCreateDialog never ran.
        if (previewLoader != null) {
            previewLoader.cancel(true);
        }
    }

    /**
     * Runs IconPackPreviews.loadIcons on a background thread for the package passed to execute.
     * The context is held weakly so a pending load does not keep the activity alive. Subclasses
     * must supply onPostExecute to use the result.
     */
    abstract static class PreviewLoader extends AsyncTask<String, Void, List<Drawable>> {

        private final WeakReference<Context> context;

        PreviewLoader(Context context) {
            super();
            this.context = new WeakReference<>(context);
        }

        @Override
        protected List<Drawable> doInBackground(String... strings) {
            Context c = context.get();
            if (c != null) {
                // At most 50 icons are requested; strings[0] is the package name, so execute must
                // be given at least one argument.
                List<Drawable> icons = IconPackPreviews.loadIcons(c, strings[0], 50);
                return icons;

            }
            return null;
        }
    }

    /**
     * Maps the loaded drawables to grid cells in list order, one ImageView per drawable.
     */
    private class PreviewAdapter extends RecyclerView.Adapter {

        private List<Drawable> icons;
        private final Context context;
        private final LayoutInflater inflater;

        PreviewAdapter(Context context, List<Drawable> icons) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.icons = icons;
        }

        public Drawable getIcon(int position) {
            return icons.get(position);
        }

        public void bindIcon(PreviewViewHolder holder, int position) {
            holder.iconView.setImageDrawable(getIcon(position));
        }

        @Override
        public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PreviewViewHolder(inflater.inflate(R.layout.dialog_icon_pack_preview_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items instead of an exception.
            return icons != null ? icons.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindIcon((PreviewViewHolder) holder, position);
        }

        class PreviewViewHolder extends RecyclerView.ViewHolder {

            private final ImageView iconView;

            PreviewViewHolder(View itemView) {
                super(itemView);
                // The item layout must contain an ImageView with id android.R.id.icon, or this
                // cast fails.
                iconView = (ImageView) itemView.findViewById(android.R.id.icon);
            }
        }
    }
}
