/*
 * Binds the notifications screen and exposes its toolbar; the layout has no variables. The id map
 * puts the toolbar in slot 1, and the root LinearLayout takes slot 0. The public constructor maps
 * both slots, and the private one stores them and calls invalidateAll to schedule a first pass
 * that only clears the flag.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belmerix.news.lib.R;

/**
 * Binding of activity_news_notifications: the toolbar; no variables, so executeBindings only clears the dirty flag.
 */
public class ActivityNewsNotificationsBinding extends ViewDataBinding {

   private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

   private static final SparseIntArray viewIdMap = new SparseIntArray();
   @NonNull
   public final Toolbar toolbar;
   @NonNull
   private final LinearLayout container;
   /**
    * -1 sets every bit, so the binding reports pending work until executeBindings clears it.
    */
   private long dirtyFlags = -1;

   static {
      // Slot 1 must match the toolbar cast in the private constructor; slot 0 is the root and
      // needs no entry.
      viewIdMap.put(R.id.toolbar, 1);
   }

   private ActivityNewsNotificationsBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
      super(dataBindingComponent, root, 0);
      toolbar = (Toolbar) objects[1];

      container = (LinearLayout) objects[0];
      // Only the root's tag is cleared; the toolbar's tag is left as it is.
      container.setTag(null);

      setRootTag(root);
      invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         dirtyFlags = 0;
      }
   }

   public boolean hasPendingBindings() {
      synchronized (this) {
         return dirtyFlags != 0;
      }
   }

   public void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 1;
      }
      requestRebind();
   }

   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   /**
    * No variables exist in this layout, so every id is refused with false.
    */
   public boolean setVariable(int variableId, @Nullable Object variable) {
      return false;
   }

   public ActivityNewsNotificationsBinding(DataBindingComponent bindingComponent, View root) {
      // 2 is the slot count: the root plus the toolbar.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
   }
}
