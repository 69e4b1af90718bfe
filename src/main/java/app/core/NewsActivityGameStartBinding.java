/*
 * Data binding of the game start screen. The title and description views and the root LinearLayout
 * are bound here, and the other views are passed to the GameDetailBinding superclass. setGame sets
 * bit 1 and invalidateAll sets bit 2. executeBindings clears the flags and, when either bit is
 * set, writes the game's title and description; a null game clears both texts.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.launcher3.games.Game;
import com.belmerix.news.lib.R;

/**
 * Binds a Game to the game start screen: its title and description. Slots 1 and 2 are the bound
 * views, the rest are looked up by id.
 */
public class NewsActivityGameStartBinding extends GameDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The numbers are slot indexes that the private constructor casts back, so changing one
        // means changing the matching cast.
        viewIdMap.put(R.id.app_bar, 3);
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.container, 5);
        viewIdMap.put(R.id.image, 6);
        viewIdMap.put(R.id.action_button, 7);
        viewIdMap.put(R.id.ad_view, 8);
    }

    private final LinearLayout rootLayout;

    /**
     * Bits: 1 game, 2 full invalidation.
     */
    private long dirtyFlags = -1L;

    public NewsActivityGameStartBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root, two tagged text views and six views found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, viewIdMap));
    }

    private NewsActivityGameStartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order; a mismatched cast
        // fails with ClassCastException during construction.
        super(bindingComponent, root, 0, (FrameLayout) bindings[5], (LifecycleAwareNativeAdView) bindings[8],
                (AppBarLayout) bindings[3], (Button) bindings[7], (TextView) bindings[2],
                (RoundedImageView) bindings[6], (TextView) bindings[1], (Toolbar) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sourceText.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending game bit, which is harmless because mask 3 in
            // executeBindings covers both bits.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.game == variableId) {
            // A value of another type under BR.game fails the cast; any other id gives false.
            setGame((Game) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGame(@Nullable Game game) {
        this.game = game;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.game);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means nothing is observed, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The game is read once, so both texts come from the same object even if setGame runs
        // during the pass.
        Game game = this.game;
        String title = null;
        String description = null;
        // Mask 3 is the game bit plus the full-invalidation bit.
        if ((dirtyFlags & 3L) != 0) {
            // With no game both strings stay null. For example, invalidateAll before setGame gives
            // flags 2, and both texts are cleared.
            if (game != null) {
                title = game.getTitle();
                description = game.getDescription();
            }
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.sourceText, description);
        }
    }
}
