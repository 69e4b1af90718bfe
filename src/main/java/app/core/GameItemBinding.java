/*
 * Binds one game card, with the image and title from the item's game and a click listener on the
 * card. setItem, setHandler and setPosition store their value, set bits 1, 2 and 4, and request a
 * rebind. The item is also observed as local field 0, so a whole-object notification from it sets
 * bit 1 again. executeBindings redraws only on item or full changes, while the handler and
 * position are read only when _internalCallbackOnClick runs.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.launcher3.games.Game;
import com.belmerix.news.lib.databinding.BindingAdapters;

/**
 * Binds a GameItemController.GameItem row (layouts v0, standard, and w0, compact: the same card,
 * image and title) as BindingItemAdapter sets it: item, position and handler. A card tap goes to
 * the handler's onGameClick.
 */
public class GameItemBinding extends ViewDataBinding implements ClickHandler2.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdMap = null;

    private final CardView cardView;

    private final RoundedImageView imageView;

    private final TextView titleView;

    private final View.OnClickListener clickListener;

    private GameItemController.GameItem item;

    private Integer position;

    private GameItemController.GameClickCallback handler;

    /**
     * Bits: 1 item, 2 handler, 4 position, 8 full invalidation.
     */
    private long pendingFlags = -1L;

    public GameItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are three slots, the card, the image and the title, and none is mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private GameItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable local field, which holds the item.
        super(bindingComponent, root, 1);
        cardView = (CardView) bindings[0];
        imageView = (RoundedImageView) bindings[1];
        titleView = (TextView) bindings[2];
        cardView.setTag(null);
        imageView.setTag(null);
        titleView.setTag(null);
        setRootTag(root);

        // Built once with source id 1, and put on the card only on a full rebind.
        clickListener = new ClickHandler2(this, 1);
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        GameItemController.GameClickCallback handler = this.handler;
        Integer position = this.position;
        GameItemController.GameItem item = this.item;

        // Without a handler the tap is dropped. A null position is passed as 0 through safeUnbox,
        // and the item is passed even when it is null.
        if (handler != null) {
            handler.onGameClick(callbackArg, item, ViewDataBinding.safeUnbox(position));
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title = null;
        String imageUrl = null;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        GameItemController.GameItem item = this.item;

        // Mask 9 is the item bit 1 plus the full bit 8. A null item or a null game leaves the
        // title and imageUrl null, and both nulls are still written below.
        if ((dirtyFlags & 9L) != 0) {
            Game game = item != null ? item.getGame() : null;
            if (game != null) {
                title = game.getTitle();
                imageUrl = game.getImageUrl();
            }
        }

        // Setting the listener once is enough, since it reads the handler, position and item at
        // click time.
        if ((dirtyFlags & 8L) != 0) {
            cardView.setOnClickListener(clickListener);
        }

        // A change to only the handler or position (flags 2 or 4) fails this mask, for example 2 &
        // 9 = 0, so the image and title are not touched.
        if ((dirtyFlags & 9L) != 0) {
            BindingAdapters.bindImageUri(imageView, imageUrl);
            TextViewBindingAdapter.setText(titleView, title);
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
            // All bits become 8, which matches both masks, so the next pass sets the listener, the
            // image and the title.
            pendingFlags = 8;
        }
        requestRebind();
    }

    public void setItem(@Nullable GameItemController.GameItem item) {
        // Registers the item as local field 0, so its changes reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            pendingFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setHandler(@Nullable GameItemController.GameClickCallback handler) {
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
        // Only a whole-object notification (BR._all) from the item marks it dirty; other field ids
        // return false, and no rebind follows.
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
        // Only item, handler and position are known ids; any other id returns false.
        if (BR.item == variableId) {
            setItem((GameItemController.GameItem) variable);
        } else if (BR.handler == variableId) {
            setHandler((GameItemController.GameClickCallback) variable);
        } else if (BR.position == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
