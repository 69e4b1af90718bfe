/*
 * Base of a data binding for a game detail screen: it holds eight views as public final fields and
 * one protected Game variable, and leaves setGame abstract.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.launcher3.games.Game;

public abstract class GameDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final LifecycleAwareNativeAdView adView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final RoundedImageView image;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Protected so subclass code can read and assign it; nothing in this class writes it.
     */
    protected Game game;

    protected GameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout container, LifecycleAwareNativeAdView adView, AppBarLayout appBar,
        Button actionButton, TextView sourceText, RoundedImageView image, TextView titleText,
        Toolbar toolbar) {
        // The binding component, root view and count of observed local fields go to
        // ViewDataBinding unchanged; the views are stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.adView = adView;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.sourceText = sourceText;
        this.image = image;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public abstract void setGame(@Nullable Game game);
}
