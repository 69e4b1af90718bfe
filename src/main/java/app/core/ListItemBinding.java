/*
 * Data binding for a spacer list item whose only view is a FrameLayout root that takes its height
 * from the bound SpacerItem. setItemViewModel observes the item as field 0 and sets bit 0x1.
 * executeBindings applies the height when bit 0x1 or the full-refresh bit 0x4 is set.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.belmerix.news.lib.databinding.BindingAdapters;

public class ListItemBinding extends ListItemBindingBase {

    private static final IncludedLayouts includedLayouts = null;
    /**
     * Null because the only view is the root, which is found through its binding tag, so no lookup
     * by id is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final FrameLayout root;

    // state
    private long dirtyFlags = -1;

    public ListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 1: slot 0 is the root FrameLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds));
    }

    private ListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the SpacerItem itself.
        super(bindingComponent, root, 1);
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.listItemPosition == variableId) {
            // The value must be an Integer or null; anything else fails the cast.
            setListItemPosition((Integer) variable);
        } else if (BR.itemViewModel == variableId) {
            setItemViewModel((SpacerItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit, and the 0x5 mask in executeBindings includes it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItemViewModel((SpacerItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemViewModel(SpacerItem itemViewModel, int fieldId) {
        // A whole-object change notification from the SpacerItem marks the height as dirty;
        // specific field ids are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setItemViewModel(SpacerItem itemViewModel) {
        // Moves observation slot 0 to the new item, so later changes to the old item no longer
        // rebind this view.
        updateRegistration(0, itemViewModel);
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    public void setListItemPosition(Integer listItemPosition) {
        this.listItemPosition = listItemPosition;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and resets the bits under the lock, so updates made during binding are kept for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SpacerItem itemViewModel = this.itemViewModel;
        // 0x5 means the item changed (0x1) or a full refresh was requested (0x4).
        long dirtyFlagsAnd1 = dirtyFlags & 0x5L;
        int itemViewModelHeight = 0;

        if (dirtyFlagsAnd1 != 0) {
            // With no item the height stays 0, and 0 is what layoutHeight receives.
            if (itemViewModel != null) {
                // read itemViewModel.height
                itemViewModelHeight = itemViewModel.getHeight();
            }
        }
        if (dirtyFlagsAnd1 != 0) {
            // this.root.layout_height
            BindingAdapters.layoutHeight(this.root, itemViewModelHeight);
        }
    }
}
