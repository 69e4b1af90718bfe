/*
 * Binds a card made of a CardView, a RoundedImageView and a title TextView, filled from the Game
 * inside a GameItemController.GameItem. Each setter records its change as a bit in pendingFlags (1
 * game, 2 click handler, 4 list position, 8 full invalidation) and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views they
 * touch. The game is registered as observed field 0, so a whole-object change on it sets bit 1
 * again. A click reads the handler, position and game fields at the moment it happens.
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

public class GameCardBinding extends AbstractGameCardBinding implements ClickHandler2.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIdMap;

    private final View.OnClickListener clickListener;
    /**
     * The initial -1 is overwritten with 8 when the constructor calls invalidateAll.
     */
    private long pendingFlags = -1L;

    static {
        includedLayouts = null;
        // With no id map, the constructor relies on slots 0, 1 and 2 of the mapped array holding
        // the card, image and title views.
        viewIdMap = null;
    }

    private GameCardBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
        super(
                dataBindingComponent, root, 1, (CardView) objects[0], (RoundedImageView) objects[1],
                (TextView) objects[2]);
        cardView.setTag(null);
        imageView.setTag(null);
        titleView.setTag(null);
        setRootTag(root);

        // Built once with this binding as its ClickCallback and source id 1, then reused;
        // executeBindings attaches it only when bit 8 is set.
        clickListener = new ClickHandler2(this, 1);
        invalidateAll();
    }

    private boolean onGameChanged(GameItemController.GameItem game, int fieldId) {
        // Only a whole-object notification marks the game dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }

        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Copies the fields into locals so one click uses a single consistent set of values. A
        // null handler ignores the click, and safeUnbox turns a null position into 0.
        GameItemController.GameClickCallback clickHandler = this.clickHandler;
        Integer position = this.position;
        GameItemController.GameItem item = this.game;

        if (clickHandler != null) {
            clickHandler.onGameClick(callbackArg, item, safeUnbox(position));
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        GameItemController.GameItem game;
        Game gameModel;
        String title = null;
        String imageUrl = null;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        game = this.game;

        // Mask 9 combines bit 1 and bit 8. For example, setGame leaves 1 & 9 = 1, so the title and
        // image URL are read again. A null game or Game leaves both values null, and null is what
        // gets passed on.
        if ((dirtyFlags & 9L) != 0) {
            gameModel = game != null ? game.getGame() : null;
            if (gameModel != null) {
                title = gameModel.getTitle();
                imageUrl = gameModel.getImageUrl();
            }
        }

        // Only invalidateAll sets bit 8. Because the click path reads the current fields, bits 2
        // and 4 need no view work at all.
        if ((dirtyFlags & 8L) != 0) {
            cardView.setOnClickListener(clickListener);
        }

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
            // Assigning 8 instead of OR-ing it replaces the initial -1, and 8 on its own satisfies
            // both the mask 9 and the mask 8 checks.
            pendingFlags = 8;
        }
        requestRebind();
    }

    public void setClickHandler(@Nullable GameItemController.GameClickCallback clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            pendingFlags |= 2;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    public void setGame(@Nullable GameItemController.GameItem game) {
        // Registers the new game as observed field 0, replacing any earlier one, so its change
        // notifications reach onFieldChange.
        updateRegistration(0, game);
        this.game = game;
        synchronized (this) {
            pendingFlags |= 1;
        }
        notifyPropertyChanged(BR.game);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldId2) {
        switch (fieldId) {
            case 0:
                return onGameChanged((GameItemController.GameItem) object, fieldId2);
        }
        return false;
    }

    public void setListItemPosition(@Nullable Integer position) {
        this.position = position;
        synchronized (this) {
            pendingFlags |= 4;
        }
        notifyPropertyChanged(BR.listItemPosition);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.clickHandler == variableId) {
            setClickHandler((GameItemController.GameClickCallback) variable);
        } else if (BR.listItemPosition == variableId) {
            setListItemPosition((Integer) variable);
        } else if (BR.game == variableId) {
            setGame((GameItemController.GameItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public GameCardBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent, root, mapBindings(
                        bindingComponent, root, 3, includedLayouts, viewIdMap));
    }
}
