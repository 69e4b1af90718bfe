/*
 * Binds a GenreAdapterItem to a card layout holding an icon, a badge and a title, using dirty
 * flags and deferred rebinds. Setters and invalidateAll set bits in mDirtyFlags under the object's
 * lock and then request a rebind. executeBindings later takes and clears those bits in one step.
 * If either of the two tracked bits is set, it copies the item's badge visibility, name and icon
 * into the views. mDirtyFlags starts with every bit set, so a new binding reports pending work
 * until its first executeBindings.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garvolor.casts.lib.ui.genre.GenreAdapterItem;

public class GenreItemBinding extends GenreItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final CardView mboundView0;


    @SuppressWarnings("unchecked")
    public GenreItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's four views into an array by index. Index 0 is the root
        // CardView; indexes 1 to 3 go to the base class as two ImageViews and a TextView. There
        // are no included layouts or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GenreItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        // Each view's tag is cleared before setRootTag associates the root view with this binding.
        this.icon.setTag(null);
        this.badge.setTag(null);
        this.title.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so a bit set earlier by setItem is replaced.
            // executeBindings tests both bits with the 0x3 mask and treats them the same way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is set; there are no child bindings to check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the item variable is recognised. Any other id leaves state untouched and returns
        // false, so callers can tell the value was not applied.
        if (BR.item == variableId) {
            setItem((GenreAdapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable GenreAdapterItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets bit 0x1 after the item reference is stored. The property-change notice and the
            // rebind request follow.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setItem that arrives
            // during binding sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String itemContentDescription = null;
        java.lang.Integer itemIcon = null;
        int badgeVisibility = 0;
        int itemIcon1 = 0;
        // The item is read once into a local, so a concurrent setItem cannot change it partway
        // through binding.
        GenreAdapterItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the name stays null and the badge visibility stays 0, which is
                // View.VISIBLE. safeUnbox turns the null icon into 0. The views are then reset
                // rather than left showing the previous item.
                if (item != null) {
                    // read item.getBadgeVisibility()
                    badgeVisibility = item.getBadgeVisibility();
                    // read item.getName()
                    itemContentDescription = item.getName();
                    // read item.getIconRes()
                    itemIcon = item.getIconRes();
                }


                // read safeUnbox(item.getIconRes())
                itemIcon1 = ViewDataBinding.safeUnbox(itemIcon);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1 (4.0)
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.icon.setContentDescription(itemContentDescription);
            }
            this.icon.setImageResource(itemIcon1);
            this.badge.setVisibility(badgeVisibility);
            // The name serves as both the icon's content description and the title text.
            TextViewBindingAdapter.setText(this.title, itemContentDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
      flag mapping end*/
}
