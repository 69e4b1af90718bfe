/*
 * View binding for a coordinator-layout screen with an app bar, search view, progress bar, image,
 * relative layout, recycler list and toolbar. bind looks up each child by id in a fixed order and
 * builds the binding only when all seven are found. inflate creates the layout without attaching
 * it, optionally adds it to the parent, then binds it. getRoot returns the root view that was cast
 * to CoordinatorLayout during binding.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvolor.casts.lib.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarRecyclerBinding implements ViewBinding
{
    /**
     * Kept private and exposed through getRoot, which narrows the return type to
     * CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final SearchView searchView;
    public final ContentLoadingProgressBar progressBar;
    public final ImageView imageView;
    public final RelativeLayout relativeLayout;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private ToolbarRecyclerBinding(CoordinatorLayout rootView, AppBarLayout appBar, SearchView searchView,
            ContentLoadingProgressBar progressBar, ImageView imageView, RelativeLayout relativeLayout,
            RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.searchView = searchView;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.relativeLayout = relativeLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static ToolbarRecyclerBinding bind(View rootView) {
        // id of the view being looked up; reported if that view is missing
        int id = R.id.h;
        // findChildViewById returns null when no child has the id, which ends the chain and falls
        // through to the error below.
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.t;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (searchView != null) {
                id = R.id.u0;
                ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = R.id.v0;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = R.id.w0;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (relativeLayout != null) {
                            id = R.id.H0;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (recyclerView != null) {
                                id = R.id.u1;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    // Reached only when all seven lookups succeed; the cast throws
                                    // ClassCastException if the root is not a CoordinatorLayout.
                                    return new ToolbarRecyclerBinding((CoordinatorLayout) rootView, appBar, searchView,
                                            progressBar, imageView, relativeLayout, recyclerView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first id that failed; for example, if the search view is absent, the
        // message names the resource R.id.t and the later views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root itself rather
        // than the parent; attaching is done separately below.
        View root = inflater.inflate(R.layout.m, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
