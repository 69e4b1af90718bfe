/*
 * Binds a game category row, which shows a title and a nested list of the category's games. The
 * three setters for item, handler and position each store a value, set their own dirty bit and
 * request a rebind. The item is also observed, so its change notifications set the item bit
 * through onFieldChange. executeBindings redraws only for item or full changes, while the handler
 * and position are read only when _internalCallbackOnClick runs.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a GameCategoryAdapter.GameCategoryItem row (layout game_category_row) as BindingItemAdapter
 * sets it: the category name, and its games' row through the item's adapter. A tap on the name
 * goes to the handler's onGameCategoryClicked.
 */
public class GameCategoryRowBinding extends ViewDataBinding implements ClickHandler2.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = null;

    private final LinearLayout rootView;

    private final TextView titleView;

    private final RecyclerView gamesView;

    private final View.OnClickListener clickListener;

    private GameCategoryAdapter.GameCategoryItem item;

    private Integer position;

    private GameCategoryAdapter.GameCategoryClickListener handler;

    /**
     * Bits: 1 item, 2 handler, 4 position, 8 full invalidation.
     */
    private long pendingFlags = -1L;

    public GameCategoryRowBinding(DataBindingComponent bindingComponent, View root) {
        // There are three slots, the root, the title and the games list, and none is mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private GameCategoryRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable local field, slot 0, which holds the item.
        super(bindingComponent, root, 1);
        rootView = (LinearLayout) bindings[0];
        titleView = (TextView) bindings[1];
        gamesView = (RecyclerView) bindings[2];
        rootView.setTag(null);
        titleView.setTag(null);
        gamesView.setTag(null);
        setRootTag(root);

        // The listener is built once, here, and attached to the title only on a full rebind (bit
        // 8), not on each item change.
        clickListener = new ClickHandler2(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        GameCategoryAdapter.GameCategoryClickListener handler = this.handler;
        Integer position = this.position;
        GameCategoryAdapter.GameCategoryItem item = this.item;

        // Without a handler the tap is dropped. A null position reaches the handler as 0 through
        // safeUnbox, and the item may still be null.
        if (handler != null) {
            handler.onGameCategoryClicked(callbackArg, item, ViewDataBinding.safeUnbox(position));
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title = null;
        RecyclerView.Adapter adapter = null;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        GameCategoryAdapter.GameCategoryItem item = this.item;

        // Mask 9 is the item bit 1 plus the full bit 8. With a null item the title and adapter
        // stay null, so the title is cleared and the games list gets no adapter.
        if ((dirtyFlags & 9L) != 0 && item != null) {
            title = item.getTitle();
            adapter = item.getAdapter();
        }

        // Only full rebinds set the listener. It reads the handler and position at click time, so
        // changes to them need no rebind.
        if ((dirtyFlags & 8L) != 0) {
            titleView.setOnClickListener(clickListener);
        }

        // Handler (2) and position (4) changes fall outside mask 9. For example, with flags 2, 2 &
        // 9 is 0, so no view is touched.
        if ((dirtyFlags & 9L) != 0) {
            TextViewBindingAdapter.setText(titleView, title);
            gamesView.setAdapter(adapter);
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
            // All bits are replaced by 8, which matches both mask 8 and mask 9. The next pass
            // therefore sets the listener, the title and the adapter.
            pendingFlags = 8;
        }
        requestRebind();
    }

    public void setItem(@Nullable GameCategoryAdapter.GameCategoryItem item) {
        // Registers the item as local field 0, so its changes reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            pendingFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setHandler(@Nullable GameCategoryAdapter.GameCategoryClickListener handler) {
        this.handler = handler;
        synchronized (this) {
            pendingFlags |= 2;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized (this) {
            pendingFlags |= 4;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // BR._all is the id a BaseObservable item sends from notifyChange. It sets the item bit so
        // the title and adapter are read again; other field ids return false and start no rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((GameCategoryAdapter.GameCategoryItem) variable);
        } else if (BR.handler == variableId) {
            setHandler((GameCategoryAdapter.GameCategoryClickListener) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
