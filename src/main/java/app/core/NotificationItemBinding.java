/*
 * Binds one notification list row. A view model supplies the image, source, title and posting
 * time, and a click on the card goes to a click handler together with the row's view model and
 * position. Each setter records its input as a bit in dirtyFlags (1 view model, 2 handler, 4
 * position, 8 full refresh) and requests a rebind. executeBindings then takes and clears those
 * bits under the object lock and updates only the views they cover.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.data.user.model.NewsNotification;
import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.view.TimeAgoTextView;

import java.util.Date;

public class NotificationItemBinding extends BaseNotificationItemBinding implements ClickHandler2.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private final CardView cardView;
  private final View.OnClickListener clickListener;
  private long dirtyFlags;

  static {
    sViewsWithIds.put(R.id.o, 5);
  }

  public NotificationItemBinding(DataBindingComponent dataBindingComponent, View view) {
    this(
        dataBindingComponent,
        view,
        ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
  }

  private NotificationItemBinding(
      DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
    super(
        dataBindingComponent,
        view,
        1,
        (TextView) bindings[5],
        (RoundedImageView) bindings[2],
        (TimeAgoTextView) bindings[4],
        (TextView) bindings[3],
        (TextView) bindings[1]);
    // invalidateAll then replaces these bits with 8 alone, so the first executeBindings fills
    // every view and attaches the card click listener.
    this.dirtyFlags = -1;
    this.image.setTag(null);
    this.cardView = (CardView) bindings[0];
    this.cardView.setTag(null);
    this.time.setTag(null);
    this.source.setTag(null);
    this.title.setTag(null);
    setRootTag(view);
    this.clickListener = new ClickHandler2(this, 1);
    invalidateAll();
  }

  private boolean onChangeViewModel(NotificationViewModel notificationViewModel, int fieldId) {
    // Only a whole-object change notification marks the view model dirty; notifications for single
    // fields are ignored and return false.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    return true;
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    ClickHandler clickHandler = this.clickHandler;
    Integer position = this.listItemPosition;
    NotificationViewModel notificationViewModel = this.viewModel;
    if (clickHandler != null) {
      clickHandler.onClicked(view, notificationViewModel, safeUnbox(position));
    }
  }

  @Override
  protected void executeBindings() {
    long flags;
    String title;
    String imageUrl;
    String source;
    Date date;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    NotificationViewModel notificationViewModel = this.viewModel;
    // Mask 9 selects bits 1 and 8. For example, flags 5 (view model and position changed) gives 1,
    // so the views are refilled, while 5 & 8 is 0, so the listener is not set again.
    long viewModelFlags = 9 & flags;
    if (viewModelFlags != 0) {
      // A null view model or notification binds null to the image, time and texts, clearing them.
      NewsNotification notification = notificationViewModel != null ? notificationViewModel.getNotification() : null;
      if (notification != null) {
        source = notification.getSource();
        imageUrl = notification.getImageUrl();
        title = notification.getTitle();
        date = notification.getPostedAt();
      } else {
        date = null;
        source = null;
        title = null;
        imageUrl = null;
      }
    } else {
      source = null;
      imageUrl = null;
      title = null;
      date = null;
    }
    if (viewModelFlags != 0) {
      BindingAdapters.bindImageUri(this.image, imageUrl);
      this.time.setDate(date);
      TextViewBindingAdapter.setText(this.source, source);
      TextViewBindingAdapter.setText(this.title, title);
    }
    // The listener object never changes, so it is attached only on a full refresh.
    if ((flags & 8) != 0) {
      this.cardView.setOnClickListener(this.clickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The view model is the only observed field, registered at slot 0 by setViewModel.
    if (localFieldId != 0) {
      return false;
    }
    return onChangeViewModel((NotificationViewModel) object, fieldId);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any variable id other than item, handler and position.
    if (BR.item == variableId) {
      setViewModel((NotificationViewModel) variable);
    } else if (BR.handler == variableId) {
      setClickHandler((ClickHandler) variable);
    } else {
      if (BR.position != variableId) {
        return false;
      }
      setListItemPosition((Integer) variable);
    }
    return true;
  }

  public void setClickHandler(ClickHandler clickHandler) {
    this.clickHandler = clickHandler;
    synchronized (this) {
      this.dirtyFlags |= 2;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  public void setListItemPosition(Integer position) {
    this.listItemPosition = position;
    synchronized (this) {
      this.dirtyFlags |= 4;
    }
    notifyPropertyChanged(BR.listItemPosition);
    super.requestRebind();
  }

  public void setViewModel(NotificationViewModel notificationViewModel) {
    // updateRegistration stops observing the previous view model and observes this one in slot 0,
    // so its changes reach onFieldChange.
    updateRegistration(0, notificationViewModel);
    this.viewModel = notificationViewModel;
    synchronized (this) {
      this.dirtyFlags |= 1;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
}
