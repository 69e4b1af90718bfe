/*
 * Data-binding class for a news article card that maps the inflated views and tracks changed
 * inputs in a bit mask. Setters for the article item, presenter and list position set their bit
 * and request a rebind. executeBindings then reads and clears the mask under the object lock. It
 * copies article fields into the views and presenter-driven visibility into the buttons, touching
 * only views tied to set bits. Clicks on the card, share button and overflow button go through
 * ClickHandler2 objects whose ids pick the presenter method.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.launcher3.view.RoundedSquareImageView;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.data.news.model.NewsArticle;
import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.view.TimeAgoTextView;

import java.util.Date;

public class NewsArticleItemBinding2 extends NewsArticleItemBindingBase implements ClickHandler2.ClickCallback { 

    /**
     * No included layouts, so mapBindings only has to locate views inside this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views with no binding expression to their slots in the 11-element view
     * array, so mapBindings can find them by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.source_layout, 8);
        sViewsWithIds.put(R.id.barrier, 9);
        sViewsWithIds.put(R.id.button_layout, 10);
    }

    private final View.OnClickListener callback2; 

    private final View.OnClickListener callback3; 

    private final View.OnClickListener callback1; 

    private final CardView cardView;

    // Bit 1: article, bit 2: presenter, bit 4: list item position, bit 8: initial binding
    private long dirtyFlags = -1L;
    
    public NewsArticleItemBinding2(DataBindingComponent bindingComponent, View rootView) {
        // mapBindings collects the 11 views under rootView into an array indexed by slot, which
        // the private constructor unpacks.
        this(bindingComponent,
        		rootView, ViewDataBinding.mapBindings(bindingComponent,
        				rootView, 11, sIncludes, sViewsWithIds));
    }

    private NewsArticleItemBinding2(DataBindingComponent bindingComponent,
    		View rootView,  Object[] objectArray) {
        super(bindingComponent, rootView, 1, (RoundedImageView) objectArray[4], (Barrier) objectArray[9], 
        		(LinearLayout) objectArray[10], (ImageView) objectArray[7], (TimeAgoTextView) objectArray[5], 
        		(ImageView) objectArray[6], (RoundedSquareImageView) objectArray[1], (LinearLayout) objectArray[8], 
        		(TextView) objectArray[2], (TextView) objectArray[3]);
        // Clears the tags on the bound views; those tags held the layout markers used to locate
        // each view during mapping.
        articleImage.setTag((Object) null);
        cardView = (CardView) objectArray[0];
        cardView.setTag((Object) null);
        overflowButton.setTag((Object) null);
        timeAgoText.setTag((Object) null);
        shareButton.setTag((Object) null);
        favIcon.setTag((Object) null);
        sourceText.setTag((Object) null);
        titleText.setTag((Object) null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(rootView);
        // Ids 1, 2 and 3 match the cases in _internalCallbackOnClick; the listeners are attached
        // to views only on the initial binding pass.
        callback2 = new ClickHandler2(this, 2);
        callback3 = new ClickHandler2(this, 3);
        callback1 = new ClickHandler2(this, 1);
        // Replaces the initial all-ones mask with only the initial-binding bit and schedules the
        // first binding.
        invalidateAll();
    }

    /**
     * Only a whole-object change notification, BR._all, marks the article dirty; any other field
     * id returns false and causes no rebind.
     */
    private boolean onArticleChanged(NewsArticleItem2 newsArticleItem2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Id 1 is the card, id 2 the share button and id 3 the overflow button. When no presenter is
     * set, a click does nothing. safeUnbox turns a null position into 0.
     */
    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        switch (i) {
            case 1: {
                // localize variables for thread safety
                ArticleListener presenter = this.presenter;
                boolean presenterJavaLangObjectNull = (presenter) != null;
                Integer listItemPosition = this.listItemPosition;
                NewsArticleItem2 item = this.item;

                if (presenterJavaLangObjectNull) {
                    presenter.onArticleClick(view, item, safeUnbox(listItemPosition));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ArticleListener presenter = this.presenter;
                boolean presenterJavaLangObjectNull = (presenter) != null;
                Integer listItemPosition = this.listItemPosition;
                NewsArticleItem2 item = this.item;

                if (presenterJavaLangObjectNull) {
                    presenter.onShareClick(view, item, safeUnbox(listItemPosition));
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                ArticleListener presenter = this.presenter;
                boolean presenterJavaLangObjectNull = (presenter) != null;
                Integer listItemPosition = this.listItemPosition;
                NewsArticleItem2 item = this.item;

                if (presenterJavaLangObjectNull) {
                    presenter.onOverflowClick(view, item, safeUnbox(listItemPosition));
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the mask under the lock means a setter that runs during binding
        // sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NewsArticleItem2 item = this.item;
        ArticleListener presenter = this.presenter;
        String sourceUrl = null;
        // Mask 9 joins the article bit (1) and the initial bit (8). For example, after only
        // setArticle the flags are 1, so 1 & 9 = 1 updates the article views while 1 & 10 = 0
        // leaves button visibility alone.
        long dirtyFlags2 = dirtyFlags & 9;
        NewsArticle article;
        String source;
        String title;
        Date publishedDate;
        if (dirtyFlags2 != 0L) {
            // A null item or a null article gives null text, date and URL, which the views receive
            // as blanks.
            if (item != null) {
                article = item.getArticle();
            } else {
                article = null;
            }
            if (article != null) {
                sourceUrl = article.getSourceUrl();
                source = article.getSource();
                title = article.getTitle();
                publishedDate = article.getPublishedDate();
            } else {
                source = null;
                title = null;
                publishedDate = null;
            }
        } else {
            article = null;
            source = null;
            title = null;
            publishedDate = null;
        }
        // Mask 10 joins the presenter bit (2) and the initial bit (8).
        long presenterDirtyFlags = dirtyFlags & 10;
        int overflowButtonVisibility;
        int shareButtonVisibility;
        // Without a presenter both visibilities stay 0, which is View.VISIBLE.
        if (presenterDirtyFlags != 0L && presenter != null) {
            overflowButtonVisibility = presenter.getOverflowButtonVisibility();
            shareButtonVisibility = presenter.getShareButtonVisibility();
        } else {
            overflowButtonVisibility = 0;
            shareButtonVisibility = 0;
        }
        if (dirtyFlags2 != 0L) {
            BindingAdapters.bindNewsArticle(articleImage, article);
            timeAgoText.setDate(publishedDate);
            BindingAdapters.bindFavIconUri(favIcon, sourceUrl);
            TextViewBindingAdapter.setText(sourceText, source);
            TextViewBindingAdapter.setText(titleText, title);
        }
        // Listeners are attached only on the initial pass. They read the presenter, item and
        // position when clicked, so later changes need no reattachment.
        if ((dirtyFlags & 8) != 0) {
            cardView.setOnClickListener(callback1);
            overflowButton.setOnClickListener(callback3);
            shareButton.setOnClickListener(callback2);
        }
        if (presenterDirtyFlags != 0L) {
            overflowButton.setVisibility(overflowButtonVisibility);
            shareButton.setVisibility(shareButtonVisibility);
        }
    }

    /**
     * Reports pending work while any bit is set, including the list-position bit that updates no
     * view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the mask with the initial bit, which masks 9 and 10 both match. The next
            // pass therefore rebinds article views, button visibility and listeners.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Slot 0 is the article item registered in setArticle; no other slot is observed here.
     */
    @Override
    protected boolean onFieldChange(int fieldChange, Object object, int eventsLog) {
        switch (fieldChange) {
            case 0 : {
                return onArticleChanged((NewsArticleItem2) object, eventsLog);
            }
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not bind, so the caller can tell the variable was
     * ignored; a value of the wrong type throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int value, Object var) {
         boolean variableSet = true;
         if (BR.article == value) {
            setArticle((NewsArticleItem2) var);
        }
        else if (BR.presenter == value) {
            setPresenter((ArticleListener) var);
        }
        else if (BR.listItemPosition == value) {
            setListItemPosition((Integer) var);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets only the presenter bit, so the next pass updates button visibility but not the article
     * views.
     */
    public void setPresenter(ArticleListener aPresenter) {
        this.presenter = aPresenter;
        synchronized(this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public void setArticle(NewsArticleItem2 anArticle) {
        // Registers the new item on observer slot 0, so its change notifications reach
        // onFieldChange case 0.
        updateRegistration(0, anArticle);
        this.item = anArticle;
        synchronized(this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    /**
     * Sets bit 4, which no check in executeBindings reads. The position changes no view and is
     * read only when a click arrives.
     */
    public void setListItemPosition(Integer listItemPos) {
        this.listItemPosition = listItemPos;
        synchronized(this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.listItemPosition);
        super.requestRebind();
    }
}
