/*
 * Data binding for a list item layout. The constructor pulls views out of the mapped bindings
 * array, clears their tags and attaches a click handler, then invalidates everything. Each setter
 * ORs its own bit into dirtyFlags under a lock and requests a rebind. executeBindings snapshots
 * and clears those flags, rebinds the image, date and texts when the article or invalidate bit is
 * set, and attaches the click listener only on a full invalidation.
 */
package app.core;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.news.lib.R;
import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.view.RoundedPaletteImageView;
import com.belmerix.news.lib.view.TimeAgoTextView;

public class FirestoreBinding extends BindingBase implements ClickHandler2.ClickCallback {
  private static final SparseIntArray viewIdMap;
  
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  
  private final View.OnClickListener clickListener;
  
  private final ConstraintLayout constraintRoot;
  
  /**
   * Dirty bits: 0x1 article, 0x2 ui state, 0x4 list position, 0x8 full invalidation. The field
   * starts with every bit set, and the constructor's invalidateAll replaces that with 8.
   */
  private long dirtyFlags = -1L;
  
  private final FrameLayout rootFrame;
  
  static {
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIdMap = sparseIntArray;
    // Maps view id R.id.h to slot 6 of the bindings array, the slot the constructor casts to
    // Barrier.
    sparseIntArray.put(R.id.h, 6);
  }
  
  private FirestoreBinding(DataBindingComponent component, View view, Object[] bindings) {
    // Slots 6, 2, 5, 3 and 4 go to the base constructor as the barrier, image, time-ago view and
    // two text views; slots 0 and 1 are kept here.
    super(component, view, 1, (Barrier)bindings[6], (RoundedPaletteImageView)bindings[2], (TimeAgoTextView)bindings[5], (TextView)bindings[3], (TextView)bindings[4]);
    this.imageView.setTag(null);
    this.rootFrame = (FrameLayout)bindings[0];
    this.rootFrame.setTag(null);
    this.constraintRoot = (ConstraintLayout)bindings[1];
    this.constraintRoot.setTag(null);
    this.timeAgoText.setTag(null);
    this.primaryText.setTag(null);
    this.secondaryText.setTag(null);
    setRootTag(view);
    this.clickListener = new ClickHandler2(this, 1);
    // Sets the flags to 8 and requests a rebind, so the first pass attaches the click listener and
    // binds the view defaults.
    invalidateAll();
  }
  
  private boolean onModelChanged(ObservableModel model, int fieldId) {
    // Only a whole-model change marks the article bit; any other field id returns false and leaves
    // the flags untouched.
    if (fieldId == BR._all) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
        return true;
      } 
    } 
    return false;
  }
  
  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {}
  
  @Override
  protected void executeBindings() {
    long flags;
    synchronized (this) {
      // Reading and zeroing the flags under the lock means a setter that runs during this pass
      // lands in the next pass instead of being lost.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // Mask 0x9 keeps the article and invalidate bits; for example, flags of 0x2 (ui state only)
    // give 0, so nothing below is rebound.
    long modelFlags = flags & 0x9L;
    Spanned primary;
    Spanned secondary;
    if (modelFlags != 0L) {
      primary = HtmlCompat.fromHtml(null, 63);
      secondary = HtmlCompat.fromHtml(null, 63);
    } else {
      secondary = null;
      primary = null;
    }
    if (modelFlags != 0L) {
      BindingAdapters.bindImageUri((ImageView)this.imageView, (String)null);
      this.timeAgoText.setDate(null);
      TextViewBindingAdapter.setText(this.primaryText, primary);
      TextViewBindingAdapter.setText(this.secondaryText, secondary);
    } 
    // The listener is set only on a full invalidation, not when the article alone changes.
    if ((flags & 0x8L) != 0L)
      this.constraintRoot.setOnClickListener(this.clickListener); 
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 8L;
    } 
    requestRebind();
  }
  
  public void setArticle(ObservableModel model) {
    // Registers the model as local field 0, the only id onFieldChange accepts.
    updateRegistration(0, model);
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(BR.article);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId != 0)
      return false; 
    NullChecks.checkIsNull(object);
    return onModelChanged(null, fieldId);
  }
  
  public void setListItemPosition(Integer position) {
    this.listItemPosition = position;
    synchronized (this) {
      // Marks bit 0x4 after storing the position in the inherited field.
      this.dirtyFlags |= 0x4L;
    } 
    notifyPropertyChanged(BR.listItemPosition);
    super.requestRebind();
  }
  
  @Override
  public boolean setVariable(int variableId, Object value) {
    // Returns true for the article, uiState and listItemPosition ids and false for any other id.
    if (BR.article == variableId) {
      NullChecks.checkIsNull(value);
      setArticle(null);
    } else if (BR.uiState == variableId) {
      NullChecks.checkIsNull(value);
      setUiState(null);
    } else {
      if (BR.listItemPosition != variableId)
        return false; 
      setListItemPosition((Integer)value);
    } 
    return true;
  }
  
  public void setUiState(ObservableState state) {
    synchronized (this) {
      this.dirtyFlags |= 0x2L;
    } 
    notifyPropertyChanged(BR.uiState);
    super.requestRebind();
  }
  
  public FirestoreBinding(DataBindingComponent component, View view) {
    // Maps 7 binding slots, indices 0 to 6, from the view tree before delegating to the private
    // constructor.
    this(component, view, ViewDataBinding.mapBindings(component, view, 7, includedLayouts, viewIdMap));
  }
}
