/*
 * Data binding for a constraint-layout root with one image child and one text child and no
 * bindable variables. The constructor maps three views, passes slots 1 and 2 to the base as image
 * and text, and marks the binding dirty. executeBindings only clears that flag.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;

public class ViewBindingImpl extends ViewDataBindingBase
{

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	private final ConstraintLayout root;

	private long dirtyFlags = -1;

	static {
		// Maps each child view id to its slot in the bindings array; slot 0 holds the root.
		sViewsWithIds.put(R.id.G, 1);
		sViewsWithIds.put(R.id.j, 2);
	}

	public ViewBindingImpl(DataBindingComponent bindingComponent, View root)
	{
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}

	private ViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
	{
		super(bindingComponent, root, 0, (TextView)bindings[2], (ImageView)bindings[1]);
		this.root = (ConstraintLayout)bindings[0];
		// Clears the root's tag before setRootTag stores the binding on it.
		this.root.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected void executeBindings()
	{
		synchronized (this) {
			dirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) { return false; }

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this) {
			if(dirtyFlags != 0) return true;
		}
		return false;
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this) {
			// A nonzero flag makes hasPendingBindings report true until the next executeBindings.
			dirtyFlags = 1;
		}
		requestRebind();
	}
}
