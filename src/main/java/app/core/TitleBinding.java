/*
 * Shows a title from an observable item in a single TextView that is also the layout root. setItem
 * registers the item in observation slot 0 and marks bit 0x1; a full invalidation marks 0x2.
 * executeBindings rebinds the text when either bit is set. Changes the item reports with the
 * all-properties id also mark 0x1 through onFieldChange.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleBinding extends BaseTitleBinding
    {
            /**
             * No includes and no id-only views, so mapBindings fills just the root slot.
             */
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            private static final SparseIntArray sViewsWithIds =
                null;

            // set initial value
            private long mDirtyFlags = -1L;
                /**
                 * Root of the layout and the only bound view.
                 */
                private final TextView mTitleView;

            public TitleBinding(DataBindingComponent bindingComponent, View root) {
                // A single slot holds the root TextView.
                this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
            }
        

            private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // localFieldCount 1 reserves slot 0 for observing the item.
                super(bindingComponent, root, 1);
                this.mTitleView = (TextView) bindings[0];
                this.mTitleView.setTag(null);
                setRootTag(root);
                invalidateAll();
            }

            @Override
            public void invalidateAll() {
                synchronized (this) {
                        // 0x2 matches mask 0x3 in executeBindings, so the title is rebound.
                        mDirtyFlags = 0x2L;
                }
                requestRebind();
            }
            
        @Override
            public boolean hasPendingBindings() {
                synchronized (this) {
                        if (mDirtyFlags != 0) {
                            return true;
                        }
                }
                return false;         
            }

        @Override
        public boolean setVariable(int variableId, Object variable)  {
            // Unknown ids return false; a value of the wrong type fails at the cast.
            boolean variableSet = true;
            if (BR.item == variableId) {
                setItem((TitleViewModel) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
        }

        public void setItem(TitleViewModel item) {
            // Moves observation from the old item to the new one before storing it; null only
            // stops observing.
            updateRegistration(0, item);
            this.item = item;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.item);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Only slot 0 exists; any other slot is declined.
            switch (localFieldId) {
                case 0 :
                    return onTitleChanged((TitleViewModel) object, fieldId);
            }
            return false;
        }
        private boolean onTitleChanged(TitleViewModel item, int fieldId) {
            // Only the all-properties id marks the item dirty; other property ids return false and
            // cause no rebind.
            if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }

            @Override
            protected void executeBindings() {
                long dirtyFlags = 0;
                // Takes and zeroes the bits in one locked step, so a change during the pass
                // triggers another pass.
                synchronized(this) {
                    dirtyFlags = mDirtyFlags;
                    mDirtyFlags = 0;
                }
                final TitleViewModel item = this.item;
                String javaLangStringItemTitleGet = null;

                    // With a null item the title text is set to null.
                    if ((dirtyFlags & 0x3L) != 0) {
                        
                            if(item != null) {
                                javaLangStringItemTitleGet = item.getTitle();
                            
                            }
                    }
                if ((dirtyFlags & 0x3L) != 0) {
                    TextViewBindingAdapter.setText(this.mTitleView, javaLangStringItemTitleGet);
                }
            }
}
