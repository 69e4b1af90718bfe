/*
 * Data binding for an article list card. It shows the title, source name, source logo, image and
 * publish time of the bound item's ArticleEntry, and sends card and overflow taps to a click
 * handler. Setters record changes as bits in dirtyFlags and request a rebind; executeBindings then
 * takes and clears those bits and updates only the views tied to them. Bit 1 is the item, 2 the
 * click handler, 4 the list position and 8 a full invalidation. The click handler and position
 * never reach a view; they are read when a tap arrives.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.data.user.model.ArticleEntry;
import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.view.TimeAgoTextView;

import java.util.Date;

public class ArticleItemBinding extends ArticleItemBindingBase implements ClickHandler2.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Views that carry no binding expression, mapped to slots 7, 8 and 9 of the 10-slot array that
     * mapBindings fills.
     */
    private static final SparseIntArray VIEW_IDS;
    private final CardView card;
    /**
     * Pending-change bits, read and written only inside synchronized (this).
     */
    private long dirtyFlags;
    /**
     * Both listeners are ClickHandler2 instances that call back into _internalCallbackOnClick,
     * with id 1 for the card and id 2 for the overflow view.
     */
    private final View.OnClickListener itemClickListener;
    private final View.OnClickListener overflowListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.h, 7);
        sparseIntArray.put(R.id.y2, 8);
        sparseIntArray.put(R.id.o, 9);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long j;
        // Snapshot and clear the bits in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ArticleItem readingListItem = this.article;
        String imageLink = null;
        String sourceUrl = null;
        Date publishDate = null;
        String sourceName = null;
        String titleText = null;
        // Mask 9 covers an item change or a full invalidation; a null item or null entry leaves
        // every value null, which clears the views.
        if ((j & 9) != 0) {
            ArticleEntry articleEntry = readingListItem != null ? readingListItem.getArticleEntry() : null;
            if (articleEntry != null) {
                sourceUrl = articleEntry.getSourceUrl();
                publishDate = articleEntry.getPublishDate();
                sourceName = articleEntry.getSource();
                imageLink = articleEntry.getImageLink();
                titleText = articleEntry.getTitle();
            }
        }
        if ((j & 9) != 0) {
            BindingAdapters.bindImageUri(this.image, imageLink);
            this.timeAgo.setDate(publishDate);
            TextViewBindingAdapter.setText(this.source, sourceName);
            BindingAdapters.bindLogoUri(this.logo, sourceUrl);
            TextViewBindingAdapter.setText(this.title, titleText);
        }
        // Listeners are attached only on a full invalidation, because they are fixed objects
        // created once in the constructor.
        if ((j & 8) != 0) {
            this.card.setOnClickListener(this.itemClickListener);
            this.overflow.setOnClickListener(this.overflowListener);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the single
            // full-invalidation bit, which every mask in executeBindings covers.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the item registered by updateRegistration in setArticle; no other field
        // is observed.
        if (i != 0) {
            return false;
        }
        return onArticleChanged((ArticleItem) obj, i2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (BR.item == i) {
            setArticle((ArticleItem) obj);
            return true;
        } else if (BR.clickHandler == i) {
            setClickHandler((ArticleClickListener2) obj);
            return true;
        } else if (BR.listItemPosition == i) {
            setListItemPosition((Integer) obj);
            return true;
        } else {
            return false;
        }
    }

    private ArticleItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0 is the root card, slots 1 to 6 are the tagged views, and slots 7 to 9 are the
        // ones listed in VIEW_IDS.
        super(dataBindingComponent, view, 1, (Barrier) objArr[7], (TextView) objArr[9], (RoundedImageView) objArr[2], (ImageView) objArr[6], (TimeAgoTextView) objArr[5], (TextView) objArr[4], (ImageView) objArr[3], (View) objArr[8], (TextView) objArr[1]);
        // Start with every bit set; invalidateAll below then replaces them with bit 8, so the
        // first pass binds text, images and listeners.
        this.dirtyFlags = -1L;
        // Clearing the tags drops the binding markers that mapBindings used to locate these views.
        this.image.setTag(null);
        CardView cardView = (CardView) objArr[0];
        this.card = cardView;
        cardView.setTag(null);
        this.overflow.setTag(null);
        this.timeAgo.setTag(null);
        this.source.setTag(null);
        this.logo.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        this.overflowListener = new ClickHandler2(this, 2);
        this.itemClickListener = new ClickHandler2(this, 1);
        invalidateAll();
    }

    private boolean onArticleChanged(ArticleItem readingListItem, int i) {
        // Only a whole-object change notice sets the item bit; a single-property notice returns
        // false and causes no rebind.
        if (i == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // app.core.ClickHandler2.ClickCallback
    public final void _internalCallbackOnClick(int i, View view) {
        if (i != 1) {
            if (i == 2) {
                ArticleClickListener2 articleItemCallbacks = this.clickHandler;
                Integer num = this.listItemPosition;
                ArticleItem readingListItem = this.article;
                if (articleItemCallbacks != null) {
                    articleItemCallbacks.onOverflowClicked(view, readingListItem, safeUnbox(num));
                }
            }
        } else {
            ArticleClickListener2 articleItemCallbacks2 = this.clickHandler;
            Integer num2 = this.listItemPosition;
            ArticleItem readingListItem2 = this.article;
            if (articleItemCallbacks2 != null) {
                articleItemCallbacks2.onClicked(view, readingListItem2, safeUnbox(num2));
            }
        }
    }

    public void setArticle(ArticleItem readingListItem) {
        // Moves the observer from the old item to the new one, so only the current item's change
        // notices reach onFieldChange.
        updateRegistration(0, readingListItem);
        this.article = readingListItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    /**
     * Only the field is stored and bit 2 set; no view reads it during binding, so the new handler
     * takes effect on the next tap.
     */
    public void setClickHandler(ArticleClickListener2 articleItemCallbacks) {
        this.clickHandler = articleItemCallbacks;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    /**
     * As with the click handler, bit 4 reaches no view; the position is read at click time.
     */
    public void setListItemPosition(Integer num) {
        this.listItemPosition = num;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.listItemPosition);
        super.requestRebind();
    }

    public ArticleItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, INCLUDES, VIEW_IDS));
    }
}
