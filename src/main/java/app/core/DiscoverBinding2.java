/*
 * Binds a discover screen's view model to its layout; the only bound effect is showing or hiding
 * the frame layout from the view model's frame-visible LiveData. Setting the view model, a
 * LiveData change or a full invalidation each OR a bit into dirtyFlags and request a rebind.
 * executeBindings then reads the LiveData, registers it as observed field 0 and sets the
 * visibility.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.discover.DiscoverViewModel;
import com.google.android.material.appbar.AppBarLayout;

public class DiscoverBinding2 extends DiscoverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Pending bits: 1 LiveData value changed, 2 view model replaced, 4 full invalidate.
     */
    private long dirtyFlags = -1L;

    public DiscoverBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root layout at 0, the frame layout at 1 found by tag, and four more views
        // found by id at 2 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DiscoverBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field: the LiveData registered in executeBindings.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (FrameLayout) bindings[1], (RecyclerView) bindings[5], (SearchView) bindings[4], (Toolbar) bindings[3]);
        frameLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough for the first pass, because every step in executeBindings
            // tests mask 7.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false; a value for this id that is not a DiscoverViewModel throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((DiscoverViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DiscoverViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(MutableLiveData<Boolean> Data, int fieldId) {
        // Only whole-object notifications mark the LiveData dirty; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean DataGetValue = null;
        int DataGetValueViewVISIBLEViewGONE = 0;
        DiscoverViewModel viewModel = this.viewModel;
        LiveData<Boolean> Data = null;


        // Any of the three bits re-reads the LiveData, because a new view model may supply a
        // different LiveData instance.
        if ((dirtyFlags & 7) != 0) {


            if (viewModel != null) {

                Data = viewModel.getFrameVisible();
            }
            // Registering on every pass moves the observation to the current LiveData, or passes
            // null when there is no view model.
            updateLiveDataRegistration(0, Data);

            DataGetValue = Data != null ? Data.getValue() : null;
            // safeUnbox maps null to false, so a missing view model, missing LiveData or unset
            // value all give GONE; only TRUE gives VISIBLE.
            DataGetValueViewVISIBLEViewGONE =  androidx.databinding.ViewDataBinding.safeUnbox(DataGetValue) ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 7) != 0) {

            this.frameLayout.setVisibility(DataGetValueViewVISIBLEViewGONE);
        }
    }

    static {
        // Views found by id, numbered after the root (0) and the frame layout (1).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.h, 2);
        sViewsWithIds.put(R.id.u1, 3);
        sViewsWithIds.put(R.id.q, 4);
        sViewsWithIds.put(R.id.p, 5);
    }
}
