/*
 * Abstract data binding base for a native ad layout; the constructor stores the lifecycle-aware
 * native ad view passed by a subclass in a public final field.
 */
package app.core;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.belmerix.ads.ui.LifecycleAwareNativeAdView;

public abstract class NativeAdBinding extends ViewDataBinding {
    public final LifecycleAwareNativeAdView nativeAdView;
    protected NativeAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LifecycleAwareNativeAdView nativeAdView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nativeAdView = nativeAdView;
    }
}
