/*
 * Gives ShareFragment Hilt field injection on top of ViewDataBoundFragment. The first attach wraps
 * the host context with this fragment. It then obtains the lazily built fragment component, casts
 * it to ShareFragment_GeneratedInjector and fills the subclass's fields. Afterwards getContext
 * returns that wrapper, inflaters are cloned over a wrapped context, and view models are created
 * through Hilt's factory.
 */
package com.belmerix.common_library.share.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.belmerix.common_library.databinding.ViewDataBoundFragment;

/**
 * Base for ShareFragment that performs injection and supplies a wrapped context once the
 * fragment is attached.
 */
public abstract class Hilt_ShareFragment<T extends ViewDataBinding> extends ViewDataBoundFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * Set on the first attach and kept for the instance's whole life; nothing clears it.
     */
    private ContextWrapper contextWrapper;
    private boolean contextFixDisabled;
    /**
     * Volatile so that a thread skipping the lock in componentManager never sees a half-built
     * manager.
     */
    private volatile FragmentComponentManager fragmentComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_ShareFragment() {}

    private void initializeComponentContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The lock is taken only while no manager exists, and the check inside it makes sure that
        // just one manager is ever created.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = createComponentManager();
                }
            }
        }
        return this.fragmentComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context, null comes back unless the context fix is disabled, in which case
        // the stored wrapper is still returned.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the fragment's default factory, which handles any view model Hilt has no binding
        // for.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag is set before injecting and never cleared, so the two onAttach paths of one
        // attach, or a later re-attach, inject only once.
        if (!this.injected) {
            this.injected = true;
            ((ShareFragment_GeneratedInjector) generatedComponent()).injectShareFragment((ShareFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater's context is wrapped with this fragment, so views inflated for it can find
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Since the wrapper from the first attach is kept, attaching to another activity fails
        // this check with an exception.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
