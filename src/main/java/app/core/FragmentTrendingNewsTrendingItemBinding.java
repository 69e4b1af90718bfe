/*
 * Binds one trending search row by filling four mapped views, the root, rank, title and traffic,
 * from the item when executeBindings runs. setItem stores the item, sets bit 0x1 and requests a
 * rebind. setVariable also takes a position, which is kept for the click listener. On a rebind the
 * flags are swapped out under the lock, and the texts and a new click listener are set together.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.bindings.TrendingSearchItem;

/**
 * Binding of fragment_trending_news_trending_item, a trending search row: its rank, its title and its traffic; a tap goes to the row's TrendingItemCallback. Dirty bits: 0x1 item, 0x2 full rebind.
 */
public class FragmentTrendingNewsTrendingItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView trafficText;

  @Nullable
  private TrendingSearchItem mItem;

  private int mPosition;

  private long mDirtyFlags = -1L;

  public FragmentTrendingNewsTrendingItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The four slots are not looked up by id, since sViewsWithIds is null. Slot 0 is the root and
    // slots 1 to 3 are the three text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentTrendingNewsTrendingItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rankText = (TextView) bindings[1];
    this.rankText.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    this.trafficText = (TextView) bindings[3];
    this.trafficText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.item == variableId) {
      setItem((TrendingSearchItem) variable);
      return true;
    }
    if (BR.position == variableId) {
      // A null position becomes 0. No dirty bit is set and no rebind is requested, so the new
      // value reaches the click listener only on the next executeBindings that an item change or
      // invalidateAll starts.
      mPosition = variable != null ? (Integer) variable : 0;
      return true;
    }
    return false;
  }

  public void setItem(@Nullable TrendingSearchItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final TrendingSearchItem item = mItem;
    final int position = mPosition;
    // With a null item nothing is touched, so the views keep the text and listener they already
    // had.
    if ((dirtyFlags & 0x3L) != 0 && item != null) {
      this.rankText.setText(item.getRank());
      this.titleText.setText(item.trendingSearch().getTitle());
      this.trafficText.setText(item.trendingSearch().getApproxTraffic());
      // The listener keeps the item and position read at this bind. It calls the item's callback
      // only when that callback is a TrendingItemCallback; otherwise the tap does nothing.
      this.mboundView0.setOnClickListener(v -> {
        if (item.getCallback() instanceof TrendingItemCallback) {
          ((TrendingItemCallback) item.getCallback()).onTrendingSearchClicked(v, item, position);
        }
      });
    }
  }
}
