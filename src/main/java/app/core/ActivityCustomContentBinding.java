/*
 * Binds the main screen layout, whose root is a coordinator, and hands the eight resolved views to
 * MainScreenBinding, which holds them as fields. No variables or observable fields exist. The only
 * state is a dirty flag that invalidateAll sets to 1 and executeBindings clears, which is all that
 * hasPendingBindings reports.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.view.SearchBar;

public class ActivityCustomContentBinding extends MainScreenBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps the seven child view ids to binding slots 1 to 7; slot 0 is the root coordinator.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	/**
	 * -1 only until the constructor's invalidateAll replaces it with 1.
	 */
	private long dirtyFlags = -1;

	static {
		sViewsWithIds.put(R.id.app_bar, 1);
		sViewsWithIds.put(R.id.toolbar, 2);
		sViewsWithIds.put(R.id.logo, 3);
		sViewsWithIds.put(R.id.search_bar, 4);
		sViewsWithIds.put(R.id.tabs, 5);
		sViewsWithIds.put(R.id.fragment_container, 6);
		sViewsWithIds.put(R.id.bottom_nav, 7);
	}

	public ActivityCustomContentBinding(DataBindingComponent bindingComponent, View root) {
		// 8 slots: the root at 0 plus the seven ids mapped above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private ActivityCustomContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the superclass constructor's parameter order, not slot order. For
		// example, the bottom navigation from slot 7 is passed second and the coordinator from
		// slot 0 seventh. Each cast throws if the layout's view type changes.
		super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (BottomNavigationView) bindings[7],
				(FragmentContainerView) bindings[6], (ImageView) bindings[3], (SearchBar) bindings[4],
				(CoordinatorLayout) bindings[0], (TabLayout) bindings[5], (Toolbar) bindings[2]);
		// coordinator is the superclass field filled from slot 0; clearing its tag removes the
		// marker mapBindings read.
		this.coordinator.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so no change is ever handled.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) { return false; }

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction until executeBindings has run once.
			if (dirtyFlags != 0) return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}
}
