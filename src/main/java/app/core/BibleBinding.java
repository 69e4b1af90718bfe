/*
 * Base data binding for a layout with an app bar, toolbar, image, subtitle and list. It carries a
 * BibleViewModel variable that a concrete subclass binds through setBible.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.bible.BibleViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class BibleBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    protected BibleViewModel bibleState;
    public final ImageView image;
    public final RecyclerView list;
    public final TextView subtitle;
    public final Toolbar toolbar;

    /**
     * Stores the views found in the inflated layout; the int is the count of observed fields
     * passed on to ViewDataBinding.
     */
    protected BibleBinding(Object obj, View view, int i, AppBarLayout appBarLayout, RecyclerView recyclerView, ImageView imageView, TextView textView, Toolbar toolbar) {
        super(obj, view, i);
        this.appBar = appBarLayout;
        this.list = recyclerView;
        this.image = imageView;
        this.subtitle = textView;
        this.toolbar = toolbar;
    }

    /**
     * Uses whatever default DataBindingComponent is registered with DataBindingUtil.
     */
    public static BibleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public BibleViewModel getBible() {
        return bibleState;
    }

    public abstract void setBible(BibleViewModel bibleViewModel);

    public static BibleBinding inflate(LayoutInflater layoutInflater, Object obj) {
        // Inflates R.layout.k with no parent and without attaching it, so the caller must add the
        // returned root view itself.
        return (BibleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.k, null, false, obj);
    }
}
