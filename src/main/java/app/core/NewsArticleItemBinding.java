/*
 * Binds one article row to three variables: an observable NewsArticleItem2, an ArticleListener and
 * a list position. Each setter ORs a dirty bit (0x1 item, 0x2 listener, 0x4 position) and requests
 * a rebind, and invalidateAll sets 0x8. executeBindings then copies article fields into the text,
 * time and favicon views and the listener's visibilities into two buttons. Three ClickHandler2
 * objects are built with this binding and source ids 1 to 3. _internalCallbackOnClick takes such
 * an id and forwards to the listener with the item and position current at click time.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.view.TimeAgoTextView;

import java.util.Date;

public class NewsArticleItemBinding extends TimeAgoItemBinding implements ClickHandler2.ClickCallback {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // These two ids fill slots 7 and 8 of the 9-slot bindings array; slots 0 to 6 are filled
        // by mapBindings without this map.
        viewIdMap.put(com.belmerix.news.lib.R.id.r2, 7);
        viewIdMap.put(com.belmerix.news.lib.R.id.l, 8);
    }

    private final CardView cardView;

    private final View.OnClickListener shareClickListener;
    private final View.OnClickListener cardClickListener;
    private final View.OnClickListener overflowClickListener;
    private long dirtyFlags;

    public NewsArticleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private NewsArticleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One observed local field, the item, which setItem registers as field 0.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[8]
                , (ImageView) bindings[6]
                , (TimeAgoTextView) bindings[4]
                , (ImageView) bindings[5]
                , (RoundedSquareImageView) bindings[1]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );

        // Replaced by invalidateAll at the end of the constructor, which sets the flags to 0x8.
        this.dirtyFlags = -1L;
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.iconView.setTag(null);
        this.timeAgoView.setTag(null);
        this.thumbnailView.setTag(null);
        this.squareImageView.setTag(null);
        this.titleView.setTag(null);
        this.summaryView.setTag(null);
        setRootTag(root);
        // listeners
        shareClickListener = new ClickHandler2(this, 3);
        cardClickListener = new ClickHandler2(this, 1);
        overflowClickListener = new ClickHandler2(this, 2);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0: {
                return onItemChanged((NewsArticleItem2) object, fieldId);
            }
        }
        return false;
    }

    private boolean onItemChanged(NewsArticleItem2 Item, int fieldId) {
        // Only whole-object notifications mark the item dirty; a notification for a single
        // property returns false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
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
        // Three variable ids are accepted; any other returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((NewsArticleItem2) variable);
        } else if (BR.handler == variableId) {
            setListener((ArticleListener) variable);
        } else if (BR.position == variableId) {
            setListItemPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable NewsArticleItem2 Item) {
        // Moves local field 0 to the new item so its change notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setListener(@Nullable ArticleListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    public void setListItemPosition(@Nullable Integer ListItemPosition) {
        this.listItemPosition = ListItemPosition;
        synchronized (this) {
            // Bit 0x4 is in none of executeBindings' masks, so a new position updates no view; it
            // is read only when a click arrives.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listItemPosition);
        super.requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        switch (sourceId) {
            case 1: {
                // A null listener drops the click; item and position are passed through even when
                // null.
                ArticleListener jListener1 = listener;
                Integer jListItemPosition = listItemPosition;
                NewsArticleItem2 jItem1 = item;
                if (jListener1 != null) {
                    jListener1.onArticleClick(callbackArg_0, jItem1, jListItemPosition);
                }
                break;
            }
            case 2: {
                ArticleListener jListener1 = listener;
                Integer jListItemPosition = listItemPosition;
                NewsArticleItem2 jItem1 = item;
                if (jListener1 != null) {
                    jListener1.onShareClick(callbackArg_0, jItem1, jListItemPosition);
                }
                break;
            }
            case 3: {
                ArticleListener jListener1 = listener;
                Integer jListItemPosition = listItemPosition;
                NewsArticleItem2 jItem1 = item;
                if (jListener1 != null) {
                    jListener1.onOverflowClick(callbackArg_0, jItem1, jListItemPosition);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setter that runs during binding
            // marks a fresh bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewsArticleItem2 item = this.item;
        ArticleListener listener = this.listener;
        String itemGSourceUrl = null;
        String itemGSource = null;
        Date itemGPublishedDate = null;
        String itemGTitle = null;
        int listenerOverflowButtonVisibility = 0;
        int listenerShareButtonVisibility = 0;
        NewsArticle itemG = null;

        // 0xb combines the item, listener and invalidate bits; a change to the position alone
        // (0x4) skips all work below.
        if ((dirtyFlags & 0xbL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                // A null item or null article leaves all four values null, so the views below
                // receive a null date, favicon URL and texts.
                itemG = item != null ? item.getArticle() : null;
                if (itemG != null) {
                    itemGPublishedDate = itemG.getPublishedDate();
                    itemGSourceUrl = itemG.getSourceUrl();
                    itemGSource = itemG.getSource();
                    itemGTitle = itemG.getTitle();
                }
            }
            if ((dirtyFlags & 0xaL) != 0) {
                // A null listener leaves both visibilities at 0, which is View.VISIBLE.
                if (listener != null) {
                    listenerOverflowButtonVisibility = listener.getOverflowButtonVisibility();
                    listenerShareButtonVisibility = listener.getShareButtonVisibility();
                }
            }
        }
        // Click listeners are attached only on a full invalidation, since the same three listener
        // objects are used for the life of the binding.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(cardClickListener);
            this.iconView.setOnClickListener(shareClickListener);
            this.thumbnailView.setOnClickListener(overflowClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // iconView, whose click routes to onOverflowClick, takes the overflow visibility;
            // thumbnailView, whose click routes to onShareClick, takes the share visibility.
            this.iconView.setVisibility(listenerOverflowButtonVisibility);
            this.thumbnailView.setVisibility(listenerShareButtonVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.timeAgoView.setDate(itemGPublishedDate);
            BindingAdapters.bindFavIconUri(this.squareImageView, itemGSourceUrl);
            // titleView shows the article's source and summaryView shows its title.
            TextViewBindingAdapter.setText(this.titleView, itemGSource);
            TextViewBindingAdapter.setText(this.summaryView, itemGTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x8 matches the 0xb, 0x9 and 0xa masks as well as the 0x8
            // check, so every view is refreshed on the next pass.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
