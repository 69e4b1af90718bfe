/*
 * Binds a discover Option to one CheckedTextView, setting its checked state, its label and a text
 * color picked from one of two color resources by the checked flag. setItem and invalidateAll
 * record a dirty bit under the object lock and request a rebind. executeBindings later takes and
 * clears those bits and, if either is set, reads the item and pushes all three values to the view.
 * Changes made inside the Option are not observed, so only a new setItem call refreshes the view.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garvolor.casts.lib.R;

public class DiscoverItemBinding2 extends CheckedItemBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        SparseIntArray _sViewsWithIds = null;
        sViewsWithIds = _sViewsWithIds;
    }
    // bit 0 (0x1): item changed, bit 1 (0x2): full rebind
    private long mDirtyFlags = -1L;

    public DiscoverItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /**
     * bindings[0] is the only mapped view, the CheckedTextView, and the 0 passed to super means no
     * observable fields are tracked.
     */
    private DiscoverItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CheckedTextView) bindings[0]
        );
        this.checkedTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.item and leaves the binding unchanged.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.garvolor.casts.lib.ui.discover.DiscoverOptions.Option) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0 dirty and notifies BR.item before requesting the rebind; the item is not
     * registered, so its own property changes trigger nothing.
     */
    public void setItem(com.garvolor.casts.lib.ui.discover.DiscoverOptions.Option Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means updates that arrive during binding set
            // fresh bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemLabel = null;
        int androidColorChecked = 0;
        boolean ItemChecked = false;
        com.garvolor.casts.lib.ui.discover.DiscoverOptions.Option item = mItem;
        boolean boolean_ItemChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the label null and checked false, so the view is set
                // unchecked, with null text and the unchecked color.
                if (item != null) {
                    // read item.Label
                    ItemLabel = item.getLabel();
                    // read item.Checked
                    ItemChecked = item.isChecked();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(ItemChecked) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // For example, isChecked() true picks R.color.c and false picks R.color.b,
                // resolved through the view.
                androidColorChecked = ViewDataBinding.getColorFromResource(checkedTextView, ItemChecked ? R.color.c : R.color.b);
                boolean_ItemChecked = ItemChecked;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkedTextView.setChecked(boolean_ItemChecked);
            TextViewBindingAdapter.setText(this.checkedTextView, ItemLabel);
            this.checkedTextView.setTextColor(androidColorChecked);
        }
    }
}
