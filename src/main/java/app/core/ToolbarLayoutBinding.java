/*
 * Abstract data-binding base for a layout with an app bar, a toolbar and a fragment container,
 * storing a final reference to each view a subclass passes in.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

	public final AppBarLayout appBar;

	public final FragmentContainerView fragmentContainer;

	public final Toolbar toolbar;

	protected ToolbarLayoutBinding(Object component, View view, int intValue, AppBarLayout appBarLayout,
			FragmentContainerView fragmentContainerView, Toolbar toolbar) {
		// The component, root view and int go to ViewDataBinding unchanged before the views are
		// stored.
		super(component, view, intValue);
		this.appBar = appBarLayout;
		this.fragmentContainer = fragmentContainerView;
		this.toolbar = toolbar;
	}
}
