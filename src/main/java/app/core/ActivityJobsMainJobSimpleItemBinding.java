/*
 * Binds a job row to a JobItem, its list position and an OnItemClickListener. Each setter stores
 * its value, sets its own dirty bit, notifies property observers and schedules a rebind.
 * executeBindings then snapshots and clears the flags and refreshes only what the set bits touch.
 * The three text views depend on the item alone. The root's click listener is rebuilt whenever any
 * bit is set, because it captures item, position and handler together.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belmerix.news.lib.api.zr.model.ZipRecruiterJob;
import com.belmerix.news.lib.ui.activity.jobs.JobItem;

/**
 * Binds a job row: name, hiring company and "city, state", and a tap to the handler. Dirty bits:
 * 0x1 item, 0x2 position, 0x4 handler, 0x8 full rebind.
 */
public class ActivityJobsMainJobSimpleItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView companyView;

  @NonNull
  public final TextView locationView;

  @NonNull
  private final LinearLayout mRoot;

  @Nullable
  private JobItem item;

  private int position;

  @Nullable
  private OnItemClickListener handler;

  public ActivityJobsMainJobSimpleItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots are mapped, with no included layouts and no id map: slot 0 is the root
    // LinearLayout and slots 1 to 3 are the name, company and location TextViews, as the private
    // constructor casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private ActivityJobsMainJobSimpleItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mRoot = (LinearLayout) bindings[0];
    this.nameView = (TextView) bindings[1];
    this.companyView = (TextView) bindings[2];
    this.locationView = (TextView) bindings[3];
    this.mRoot.setTag(null);
    this.nameView.setTag(null);
    this.companyView.setTag(null);
    this.locationView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is the full-rebind bit; it passes both checks in executeBindings, so the first pass
      // sets all texts and the listener even while every variable is still null.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((JobItem) variable);
    }
    else if (BR.position == variableId) {
      // The Integer is unboxed here, so a null position throws a NullPointerException.
      setPosition((Integer) variable);
    }
    else if (BR.handler == variableId) {
      setHandler((OnItemClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable JobItem item) {
    this.item = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  public void setPosition(int position) {
    this.position = position;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.position);
    super.requestRebind();
  }

  public void setHandler(@Nullable OnItemClickListener handler) {
    this.handler = handler;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.handler);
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
      // The flags are copied and cleared under the lock. A setter called while the views are
      // updating then sets a fresh bit and triggers another pass rather than being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final JobItem item = this.item;
    final int position = this.position;
    final OnItemClickListener handler = this.handler;
    // 0x9 is item (0x1) or full rebind (0x8), so a change of only position or handler skips the
    // texts. Example: flags 0x2 give 0x2 & 0x9 = 0, so the texts stay, while 0x2 & 0xf = 0x2
    // rebuilds the listener.
    if ((dirtyFlags & 0x9L) != 0) {
      ZipRecruiterJob job = item == null ? null : item.getJob();
      TextViewBindingAdapter.setText(this.nameView, job == null ? null : job.getName());
      TextViewBindingAdapter.setText(this.companyView,
          job == null || job.getHiringCompany() == null ? null : job.getHiringCompany().getName());
      TextViewBindingAdapter.setText(this.locationView,
          job == null ? null : String.format("%s, %s", job.getCity(), job.getState()));
    }
    if ((dirtyFlags & 0xfL) != 0) {
      // With no handler or no item the row gets no click listener. Otherwise the lambda captures
      // this pass's item and position, so a tap reports the values bound in the latest pass.
      this.mRoot.setOnClickListener(handler == null || item == null ? null
          : v -> handler.onItemClick(v, item, position));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
