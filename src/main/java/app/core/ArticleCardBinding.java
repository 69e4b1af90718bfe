/*
 * Binds one article card: an observed ArticleItem, a click listener and a list position feed the
 * card's image, publish time, source, logo and title views. Setters and observable changes OR bits
 * into dirtyFlags under the object lock and request a rebind. executeBindings later takes and
 * clears those bits, and pushes values only when the article bit (1) or the full-invalidate bit
 * (8) is set. The listener (bit 2) and position (bit 4) are never written to views. They are read
 * when a click arrives through two ClickHandler2 instances, which call back into
 * _internalCallbackOnClick with source id 1 or 2.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.data.user.model.ArticleEntry;
import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.view.TimeAgoTextView;

import java.util.Date;

public class ArticleCardBinding extends ItemNewsBinding implements ClickHandler2.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;



    static {
        // Views located by id rather than by tag; their slots 7 to 9 follow slots 0 to 6, which
        // the constructor fills with the card and the six tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.h, 7);
        sViewsWithIds.put(R.id.y2, 8);
        sViewsWithIds.put(R.id.o, 9);
    }
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @Nullable
    private final android.view.View.OnClickListener articleClickListener;
    @Nullable
    private final android.view.View.OnClickListener overflowClickListener;
    /**
     * Pending-change bits: 1 article, 2 listener, 4 position, 8 everything; the constructor
     * replaces the initial all-set value through invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ArticleCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the card at 0, the six tagged views at 1 to 6 and the three id-mapped views
        // at 7 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ArticleCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, used by the article registered as field 0;
        // each cast must match the view at that slot.
        super(bindingComponent, root, 1, (androidx.constraintlayout.widget.Barrier) bindings[7], (android.widget.TextView) bindings[9], (com.makeramen.roundedimageview.RoundedImageView) bindings[2], (android.widget.ImageView) bindings[6], (TimeAgoTextView) bindings[5], (android.widget.TextView) bindings[4], (android.widget.ImageView) bindings[3], (android.view.View) bindings[8], (android.widget.TextView) bindings[1]);
        // Tags used to locate the views during mapping are cleared once the views are held in
        // fields.
        this.image.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.icon.setTag(null);
        this.timeAgo.setTag(null);
        this.source.setTag(null);
        this.overflowIcon.setTag(null);
        this.summary.setTag(null);
        setRootTag(root);
        // listeners
        articleClickListener = new ClickHandler2(this, 1);
        overflowClickListener = new ClickHandler2(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing, since bit 8 alone satisfies both masks in
            // executeBindings (0x9 and 0x8), so every view is rebound and both listeners attached.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable is not part of this layout; a
        // value of the wrong type for a known id throws ClassCastException.
        if (BR.article == variableId) {
            setArticle((ArticleItem) variable);
        } else if (BR.listener == variableId) {
            setListener((ArticleClickListener2) variable);
        } else if (BR.listItemPosition == variableId) {
            setListItemPosition((Integer) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable ArticleClickListener2 Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 2 requests a rebind, but executeBindings never tests it; the new listener takes
            // effect at the next click.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    public void setArticle(@Nullable ArticleItem Article) {
        // Registers the article as observed field 0, so its notifications come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Article);
        this.viewModel = Article;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }
    public void setListItemPosition(@Nullable Integer ListItemPosition) {
        this.position = ListItemPosition;
        synchronized(this) {
            // Like the listener, the position only matters at click time; a null position reaches
            // the callback as 0.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listItemPosition);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onArticleChanged((ArticleItem) object, fieldId);
        }
        return false;
    }
    private boolean onArticleChanged(ArticleItem Article, int fieldId) {
        // Only a whole-object notification marks the article dirty; notifications for single
        // properties return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // listener
        ArticleClickListener2 listener = this.listener;
        // position
        Integer position = this.position;
        // viewModel
        ArticleItem viewModel = this.viewModel;



        // Id 1 comes from the card and id 2 from the icon view, as attached in executeBindings;
        // with no listener set the click is dropped.
        switch(sourceId) {
            case 1: {
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    // safeUnbox turns a null position into 0, so the callback always gets an int,
                    // though viewModel may still be null.
                    listener.onClicked(callbackArg_0, viewModel, safeUnbox(position));
                }
                break;
            }
            case 2: {
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {




                    listener.onOverflowClicked(callbackArg_0, viewModel, safeUnbox(position));
                }
                break;
            }
        }
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and clear the pending bits under the lock, so a setter that runs during this pass
        // sets fresh bits for a later pass instead of losing them.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModelAsString
        String viewModelAsString = null;
        // viewModel
        ArticleItem viewModel = this.viewModel;
        // viewModelAsDate
        Date viewModelAsDate = null;
        // viewModelAsDate.getEntry()
        ArticleEntry viewModelAsDateL = null;
        // viewModelAsDate.getEntry().getSourceUrl()
        String viewModelAsDateLGetSourceUrl = null;
        // viewModelAsDate.getEntry().getTitle()
        String viewModelAsDateLGetTitle = null;
        // viewModelAsDate.getEntry().getPublishDate()
        Date viewModelAsDateLGetPublishDate = null;
        // viewModelAsDate.getEntry().getImageLink()
        String viewModelAsDateLGetImageLink = null;



        // Mask 0x9 means the article changed or a full invalidation. For example, after only
        // setListener the flags are 0x2, so this block and the view updates below are skipped.
        if ((dirtyFlags & 0x9L) != 0) {


                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.getEntry()
                ArticleEntry viewModelL = null;
                // viewModel.getEntry() != null
                boolean viewModelLJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With a null article or a null entry every value stays null and is still written
                // below, which clears the text, date and images.
                if (viewModelJavaLangObjectNull) {


                    viewModelL = viewModel.getArticleEntry();

                    viewModelLJavaLangObjectNull = (viewModelL) != (null);
                    if (viewModelLJavaLangObjectNull) {


                        viewModelAsDateL = viewModelL;

                        viewModelAsDateLGetSourceUrl = viewModelAsDateL.getSourceUrl();
                        viewModelAsDateLGetPublishDate = viewModelAsDateL.getPublishDate();
                        viewModelAsDate = viewModelAsDateLGetPublishDate;
                        viewModelAsString = viewModelAsDateL.getSource();
                        viewModelAsDateLGetImageLink = viewModelAsDateL.getImageLink();
                        viewModelAsDateLGetTitle = viewModelAsDateL.getTitle();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // The image view gets the entry's image link, while overflowIcon goes through
            // bindLogoUri with the entry's source URL.
            BindingAdapters.bindImageUri(this.image, viewModelAsDateLGetImageLink);
            this.timeAgo.setDate(viewModelAsDate);
            TextViewBindingAdapter.setText(this.source, viewModelAsString);
            BindingAdapters.bindLogoUri(this.overflowIcon, viewModelAsDateLGetSourceUrl);
            TextViewBindingAdapter.setText(this.summary, viewModelAsDateLGetTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Both listeners are fixed objects, so they are attached only on full invalidation:
            // the card fires source 1 and the icon view fires source 2.
            this.cardView.setOnClickListener(articleClickListener);
            this.icon.setOnClickListener(overflowClickListener);
        }
    }
}
