/*
 * Data binding for a bottom sheet row, a LinearLayout holding an icon and a title. mapBindings
 * fills three slots that the private constructor casts to the root, icon and title views. setItem
 * and invalidateAll set bits in pendingFlags and request a rebind. executeBindings takes and
 * clears those bits under the lock, then copies the item's title, icon and colour into the views
 * and sets the row's click listener.
 */
package app.core;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.news.lib.ui.sheets.CustomContentBottomSheet;

/**
 * Binds a CustomContentBottomSheet.SheetItem (layout l0) as BindingItemAdapter sets it: the
 * item's icon on a round of its colour and its title; a tap on the row goes to the item's onClick.
 */
public class SheetActionItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = null;

    private final LinearLayout rootView;

    private final ImageView iconView;

    private final TextView titleView;

    private CustomContentBottomSheet.SheetItem item;

    /**
     * Bits: 1 item, 2 full invalidation.
     */
    private long pendingFlags = -1L;

    public SheetActionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, icon at 1, title at 2, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private SheetActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        rootView = (LinearLayout) bindings[0];
        iconView = (ImageView) bindings[1];
        titleView = (TextView) bindings[2];
        // Clears the tags that mapBindings used to find these views; setRootTag then links the
        // root to this binding.
        rootView.setTag(null);
        iconView.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        CustomContentBottomSheet.SheetItem item = this.item;
        // Either bit applies the item. When item is null nothing is changed, so the views and
        // click listener keep whatever an earlier item set.
        if ((dirtyFlags & 3L) != 0 && item != null) {
            TextViewBindingAdapter.setText(titleView, item.getTitle(getRoot().getContext()));
            iconView.setImageDrawable(item.getIcon(getRoot().getContext()));
            // The item's colour is wrapped in a one-colour ColorStateList and used as the icon's
            // background tint.
            iconView.setBackgroundTintList(ColorStateList.valueOf(item.getColor(getRoot().getContext())));
            // The method reference captures this item, so a later setItem needs a new rebind to
            // change the listener.
            rootView.setOnClickListener(item::onClick);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (pendingFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2;
        }
        requestRebind();
    }

    public void setItem(@Nullable CustomContentBottomSheet.SheetItem item) {
        this.item = item;
        synchronized (this) {
            pendingFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            setItem((CustomContentBottomSheet.SheetItem) variable);
            return true;
        }
        return false;
    }
}
