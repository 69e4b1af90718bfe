/*
 * Binds the trending news page's list layout by filling the inherited progress bar and recycler
 * view from the mapped views, then putting the adapter on the recycler view. setAdapter and
 * setVariable store the adapter and set dirty bit 0x1, and invalidateAll sets bit 0x2. The next
 * executeBindings takes and clears the bits under the lock, then applies the adapter.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.news.lib.view.LogoProgressBar;

public class FragmentTrendingNewsBinding extends LogoListBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The progress bar has an id, so mapBindings puts it by id in slot 2 of the three slots.
        // The constructor reads slot 0 as the root and slot 1 as the recycler view.
        viewIdMap.put(com.belmerix.news.lib.R.id.progress_bar, 2);
    }

    private final FrameLayout rootLayout;
    private long dirtyFlags;

    public FragmentTrendingNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private FragmentTrendingNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (LogoProgressBar) bindings[2]
                , (RecyclerView) bindings[1]
        );

        // invalidateAll overwrites this straight away and leaves only bit 0x2, the full rebind
        // bit.
        this.dirtyFlags = -1L;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The adapter is the only variable it knows; any other id returns false, which tells the
        // caller the value was not applied.
        if (BR.adapter == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter Adapter) {
        this.adapter = Adapter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RecyclerView.Adapter adapter = this.adapter;
        // Mask 0x3 covers the adapter bit and the full rebind bit. After setAdapter the flags are
        // 0x1, and after invalidateAll they are 0x2; either one ANDed with 0x3 is nonzero, so the
        // adapter is set again, even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
