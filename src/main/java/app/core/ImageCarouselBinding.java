/*
 * Binds a ConstraintLayout root that holds an ImageCarousel and a CircleIndicator2, pushing the
 * item list to the carousel through CarouselBindingAdapters.bindItems. setItems sets bit 2 and
 * invalidateAll sets bit 4. executeBindings takes and clears the bits under the lock and rebinds
 * the list when either bit is set. setItem only stores the callbacks and marks nothing dirty.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.discover.DiscoverCallbacks;

import java.util.List;

import me.relex.circleindicator.CircleIndicator2;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public class ImageCarouselBinding extends AbstractImageCarouselBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 4; 0 means nothing is pending.
     */
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;

        viewIdMap = new SparseIntArray();
        // Only slot 2, which the constructor casts to CircleIndicator2, is mapped by id here.
        viewIdMap.put(R.id.o, 2);
    }

    private ImageCarouselBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        super(
                dataBindingComponent, root, 0, (CircleIndicator2) objects[2],
                (ImageCarousel) objects[1]);

        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        carousel.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        List items;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        items = this.items;

        // Mask 6 covers bit 2 from setItems and bit 4 from invalidateAll. For example, after
        // setItems, 2 & 6 = 2, so bindItems runs with the current list, which may be null.
        if ((dirtyFlags & 6) != 0) {
            CarouselBindingAdapters.bindItems(carousel, items);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    public void setItem(@Nullable DiscoverCallbacks item) {
        // Sets no dirty bit, fires no property change and requests no rebind, and executeBindings
        // never reads callbacks.
        this.callbacks = item;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    protected boolean onFieldChange(int fieldId, Object object, int fieldId2) {
        return false;
    }

    public void setItems(@Nullable List items) {
        this.items = items;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.items);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown id returns false and leaves both fields unchanged.
        if (BR.item == variableId) {
            setItem((DiscoverCallbacks) variable);
        } else if (BR.items == variableId) {
            setItems((List) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public ImageCarouselBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
}
