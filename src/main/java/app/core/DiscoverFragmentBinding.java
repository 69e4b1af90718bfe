/*
 * Data binding for the discover screen layout. The constructor maps the view tree into seven
 * slots: root, search field, recycler, progress bar, app bar, toolbar and content frame. It then
 * schedules a full rebind. Setters and status LiveData changes set bits in dirtyFlags and request
 * a rebind. executeBindings takes the bits and clears them under the lock, then updates only the
 * views whose inputs changed: the progress bar's visibility from the status, the recycler's
 * adapter, and the search field's click handling and adapter.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.ui.activity.discover.DiscoverViewModel;
import com.belmerix.news.lib.ui.activity.discover.ViewState;
import com.belmerix.news.lib.ui.activity.discover.adapter.DiscoverSearchAdapter;
import com.belmerix.news.lib.ui.activity.discover.bindings.DiscoverBindingAdapters;
import com.belmerix.news.lib.view.LogoProgressBar;

public class DiscoverFragmentBinding extends ActivityDiscoverBinding {

    private static final IncludedLayouts includedLayouts = null;
    /**
     * Views found by id, each with its fixed slot in the bindings array; slots 0–3 are filled from
     * the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appBar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.contentFrame, 6);
    }

    // views
    private final CoordinatorLayout coordinatorLayout;

    // state
    private long dirtyFlags = -1;

    public DiscoverFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, one slot per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    private DiscoverFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: slot 0 is the status LiveData that onFieldChange handles.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[4]
                , (FrameLayout) bindings[6]
                , (LogoProgressBar) bindings[3]
                , (RecyclerView) bindings[2]
                , (MaterialAutoCompleteTextView) bindings[1]
                , (Toolbar) bindings[5]
        );
        // The binding tags only served to find views during mapping, so they are cleared.
        progressBar.setTag(null);
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        recyclerView.setTag(null);
        searchView.setTag(null);
        setRootTag(root);
        // Sets the 0x10 full-refresh bit, so the first executeBindings applies every expression.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.adapter is routed to setViewModel, which holds a BindingItemAdapter; unknown ids
        // leave variableSet false so the caller can tell.
        if (BR.searchAdapter == variableId) {
            setSearchAdapter((DiscoverSearchAdapter) variable);
        } else if (BR.adapter == variableId) {
            setViewModel((BindingItemAdapter) variable);
        } else if (BR.discoverViewModel == variableId) {
            setDiscoverViewModel((DiscoverViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags starts at -1 (all bits set), so bindings count as pending until the first
            // executeBindings clears them.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR, because every mask in executeBindings includes 0x10 and
            // so 0x10 alone refreshes everything.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDiscoverViewModelStatus((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDiscoverViewModelStatus(LiveData discoverViewModelStatus, int fieldId) {
        // Only whole-object notifications from the status LiveData set bit 0x1; other field ids
        // return false and change nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSearchAdapter(DiscoverSearchAdapter searchAdapter) {
        this.searchAdapter = searchAdapter;
        synchronized (this) {
            // Bit 0x2 marks the search adapter; only the 0x12 mask in executeBindings reacts to
            // it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.searchAdapter);
        super.requestRebind();
    }

    @Override
    public void setDiscoverViewModel(DiscoverViewModel discoverViewModel) {
        this.discoverViewModel = discoverViewModel;
        synchronized (this) {
            // Bit 0x8 refreshes both the progress-bar visibility (mask 0x19) and the click binding
            // (mask 0x18).
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.discoverViewModel);
        super.requestRebind();
    }

    @Override
    public void setViewModel(BindingItemAdapter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 refreshes only the recycler adapter, through mask 0x14; the notification
            // uses BR.adapter, the id this value is set under.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and resets the bits under the lock, so changes that arrive during the update set
        // fresh bits for the next pass and are not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DiscoverSearchAdapter searchAdapter = this.searchAdapter;
        BindingItemAdapter viewModel = this.viewModel;
        DiscoverViewModel discoverViewModel = this.discoverViewModel;
        // Each mask pairs one variable's own bit with 0x10: 0x12 for the search adapter, 0x18 for
        // the discover view model, 0x14 for the recycler adapter.
        long dirtyFlagsAndSearchAdapter = dirtyFlags & 0x12L;
        long dirtyFlagsAndDiscoverViewModel = dirtyFlags & 0x18L;
        long dirtyFlagsAndViewModel = dirtyFlags & 0x14L;
        // discoverViewModel.status.getValue() instanceof ViewState.Loading ? View.VISIBLE : View.GONE
        int discoverViewModelStatusGetValueIsLoadingViewVISIBLEViewGONE = 0;
        // 0x19 covers a status change (0x1), a new view model (0x8) or a full refresh (0x10). For
        // example, after setDiscoverViewModel the flags are 0x8, and 0x8 & 0x19 is non-zero, so
        // visibility is recomputed.
        long dirtyFlagsAndSearchAdapter19 = dirtyFlags & 0x19L;

        if (dirtyFlagsAndSearchAdapter19 != 0) {
            // read discoverViewModel.status.getValue() instanceof ViewState.Loading
            boolean discoverViewModelStatusGetValueIsLoading = false;
            // read discoverViewModel.status.getValue()
            ViewState discoverViewModelStatusGetValue = null;
            // read discoverViewModel.status
            LiveData discoverViewModelStatus = null;

            if (discoverViewModel != null) {
                // read discoverViewModel.status
                discoverViewModelStatus = discoverViewModel.getStatus();
            }

            // Registration is renewed on each recompute, so the observed LiveData follows the
            // current view model.
            updateLiveDataRegistration(0, discoverViewModelStatus);

            if (discoverViewModelStatus != null) {
                // read discoverViewModel.status.getValue()
                discoverViewModelStatusGetValue = (ViewState) discoverViewModelStatus.getValue();
            }

            // read discoverViewModel.status.getValue() instanceof ViewState.Loading
            discoverViewModelStatusGetValueIsLoading = discoverViewModelStatusGetValue instanceof ViewState.Loading;

            // Records which branch of the Loading test was taken, as bit 0x40 or 0x20, in the
            // local copy only.
            if (dirtyFlagsAndSearchAdapter19 != 0) {
                // A null view model or status gives a null value, which is not Loading, so the bar
                // becomes GONE.
                if (discoverViewModelStatusGetValueIsLoading) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            // read discoverViewModel.status.getValue() instanceof ViewState.Loading ? View.VISIBLE : View.GONE
            discoverViewModelStatusGetValueIsLoadingViewVISIBLEViewGONE = discoverViewModelStatusGetValueIsLoading ? android.view.View.VISIBLE : View.GONE;
        }

        // Same 0x19 test as above, so the visibility applied here is the one just computed and
        // never the default 0.
        if ((dirtyFlags & 0x19L) != 0) {
            // this.progressBar.setVisibility(discoverViewModel.status.getValue() instanceof ViewState.Loading ? View.VISIBLE : View.GONE)
            this.progressBar.setVisibility(discoverViewModelStatusGetValueIsLoadingViewVISIBLEViewGONE);
        }
        if (dirtyFlagsAndViewModel != 0) {
            // this.recyclerView.setAdapter(viewModel)
            this.recyclerView.setAdapter(viewModel);
        }
        if (dirtyFlagsAndDiscoverViewModel != 0) {
            // Rebinds the click handling whenever the view model is replaced or everything is
            // refreshed; a null view model is passed on as is.
            DiscoverBindingAdapters.onItemClicked(this.searchView, discoverViewModel);
        }
        if (dirtyFlagsAndSearchAdapter != 0) {
            // Runs only for a new search adapter (0x2) or a full refresh.
            DiscoverBindingAdapters.searchAdapter(this.searchView, searchAdapter);
        }
    }
}
