/*
 * Data binding for a layout with a LinearLayout container and two TextViews located through
 * viewIdMap. It takes no variables and observes no fields, so executeBindings has nothing to write
 * into the views and only clears the dirty state. Construction maps three view slots, tags the
 * root, then marks everything dirty and requests a rebind.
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

import com.belmerix.topic.widget.coronavirus.R;

public class CoronavirusBinding extends AbstractCoronavirusBinding {

   private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

   private static final SparseIntArray viewIdMap = new SparseIntArray();
   @NonNull
   private final LinearLayout container;
   /**
    * Starts at -1, with all bits set, until the constructor's invalidateAll replaces it with 1; 0
    * means no bindings are pending.
    */
   private long dirtyFlags = -1;

   static {
      // Slot indexes match the casts in the private constructor: slots 1 and 2 become the
      // TextViews, and slot 0 is the LinearLayout kept in container.
      viewIdMap.put(R.id.d, 1);
      viewIdMap.put(R.id.e, 2);
   }

   private CoronavirusBinding(DataBindingComponent dataBindingComponent, View root, Object[] objects) {
      super(dataBindingComponent, root, 0, (TextView) objects[1], (TextView) objects[2]);

      container = (LinearLayout) objects[0];
      container.setTag(null);

      setRootTag(root);
      invalidateAll();
   }

   @Override
   protected void executeBindings() {
      // Nothing is bound, so clearing the flags is all it takes for hasPendingBindings to report
      // false.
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
    * Rejects every variable id, because this binding has no setters to route a variable to.
    */
   public boolean setVariable(int variableId, @Nullable Object variable) {
      return false;
   }

   public CoronavirusBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
   }
}
