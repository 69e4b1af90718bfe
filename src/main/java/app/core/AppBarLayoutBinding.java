/*
 * Binds a layout whose root is a CoordinatorLayout holding an app bar, a toolbar and a fragment
 * container, and passes those three views up to ToolbarLayoutBinding. The layout has no bound
 * variables. Its dirty flag therefore only records that a rebind was requested, and
 * executeBindings clears it without touching any view.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.news.lib.R;

public class AppBarLayoutBinding extends ToolbarLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Maps view ids to slots in the array that mapBindings fills; slot 0 is left for the root
        // view.
        viewIdMap.put(R.id.app_bar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.fragment_container, 3);
    }

    private final CoordinatorLayout rootLayout;

    /**
     * Starts with every bit set, so a binding stays pending until executeBindings first clears it.
     */
    private long dirtyFlags = -1L;

    public AppBarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus the three ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, viewIdMap));
    }

    private AppBarLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout)bindings[1], (FragmentContainerView)bindings[3], (Toolbar)bindings[2]);
        this.rootLayout = (CoordinatorLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Sets the dirty flag so that the first executeBindings pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
