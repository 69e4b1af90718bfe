/*
 * Data binding for a list screen with a native ad. The constructor maps six views into slots (root
 * layout, toolbar, recycler, app bar, ad container, native ad view) and schedules a full rebind.
 * setTitle and setAdapter each set one dirty bit and request a rebind. executeBindings applies the
 * title to the toolbar and the adapter to the recycler only when that value's bit or the
 * full-refresh bit 0x4 is set. No field is observed, so onFieldChange always returns false.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.news.lib.R;

public class NativeAdListBinding extends NativeAdListBindingBase {

    private static final IncludedLayouts includedLayouts = null;
    /**
     * The app bar, ad container and native ad view are found by id; slots 0–2 come from binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appBar, 3);
        sViewsWithIds.put(R.id.adContainer, 4);
        sViewsWithIds.put(R.id.nativeAdView, 5);
    }

    // views
    private final LinearLayout rootLayout;

    // state
    private long dirtyFlags = -1;

    public NativeAdListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }

    private NativeAdListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, since title and adapter are plain values with no change
        // notifications.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[4]
                , (LifecycleAwareNativeAdView) bindings[5]
                , (AppBarLayout) bindings[3]
                , (RecyclerView) bindings[2]
                , (Toolbar) bindings[1]
        );
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // These tags only served to find views during mapping, so they are cleared.
        recyclerView.setTag(null);
        toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.title expects a String and BR.adapter a GameItemController; other ids return false.
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((GameItemController) variable);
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
            // 0x4 is the full-refresh bit, and both masks in executeBindings include it.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setAdapter(GameItemController adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // Bit 0x2 marks only the adapter, so the toolbar title is not reapplied.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            // Bit 0x1 marks only the title.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        GameItemController adapter = this.adapter;
        // 0x6 means adapter (0x2) or full refresh; 0x5 means title (0x1) or full refresh. After
        // setTitle alone the flags are 0x1: 0x1 & 0x6 is 0, so the adapter is not reset, while 0x1
        // & 0x5 is 1, so the title is applied.
        long dirtyFlagsOr = dirtyFlags & 0x6L;
        long dirtyFlagsAndTitle = dirtyFlags & 0x5L;

        if (dirtyFlagsOr != 0) {
            // A null adapter is passed straight to the RecyclerView, which detaches any previous
            // adapter.
            this.recyclerView.setAdapter(adapter);
        }
        if (dirtyFlagsAndTitle != 0) {
            this.toolbar.setTitle(title);
        }
    }
}
