/*
 * Base binding for layouts that contain a LifecycleAwareNativeAdView. Subclasses resolve the view
 * and pass it up, and the base only exposes it as a final field.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public abstract class NativeAdViewBinding extends ViewDataBinding {
    @NonNull
    public final LifecycleAwareNativeAdView nativeAdView;

    protected NativeAdViewBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull LifecycleAwareNativeAdView nativeAdView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeAdView = nativeAdView;
    }
}
