/*
 * Abstract data binding for a list screen with an app bar, toolbar, recycler view and native ad
 * container. The constructor stores the five views in final public fields, so they stay fixed for
 * the binding's life. The title and the GameItemController adapter are protected variables that
 * subclasses store through the abstract setters.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

/**
 * Abstract binding for a titled list screen with a native ad under it: app bar, toolbar, list and
 * ad container. The generated subclass passes its views in once.
 */
public abstract class NativeAdListBindingBase extends ViewDataBinding {
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final LifecycleAwareNativeAdView nativeAdView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    protected String title;
    @Nullable
    protected GameItemController adapter;

    protected NativeAdListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout adContainer, LifecycleAwareNativeAdView nativeAdView, AppBarLayout appBar,
        RecyclerView recyclerView, Toolbar toolbar) {
        // The local field count tells ViewDataBinding how many observable fields the subclass
        // watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.nativeAdView = nativeAdView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setAdapter(@Nullable GameItemController adapter);

    public abstract void setTitle(@Nullable String title);
}
