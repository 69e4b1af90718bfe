/*
 * Keeps a job search screen in step with a view model: search text, location text and radius come
 * from observable fields, and tapping the location or radius text calls back into the activity.
 * Each source has its own bit in mDirtyFlags: 0x1 radius, 0x2 location text, 0x4 search text, 0x8
 * view model, 0x10 activity, 0x20 full invalidation. The setters and onFieldChange set them.
 * executeBindings takes and clears them, re-reads only the affected values, re-registers the
 * fields it reads and updates the views. Edits in the location text view flow back into the view
 * model through an inverse watcher.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.databinding.BindingAdapters;
import com.belmerix.news.lib.ui.activity.jobs.JobsSearchActivity;
import com.belmerix.news.lib.ui.activity.jobs.JobsViewModel;

import kotlin.jvm.functions.Function1;

public class JobsSearchBinding extends JobsSearchBinding2
    {
            /**
             * No included layouts, so mapBindings resolves no nested bindings.
             */
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            /**
             * Id-only views without bound expressions, placed in slots 4 to 7 after the bound
             * views in slots 0 to 3.
             */
            private static final SparseIntArray sViewsWithIds =
                new SparseIntArray();
            static
        {
                    sViewsWithIds.put(R.id.app_bar, 4);
        
            sViewsWithIds.put(R.id.toolbar, 5);
        
            sViewsWithIds.put(R.id.divider, 6);
        
            sViewsWithIds.put(R.id.fragment_container, 7);
                }
            // last search text passed to the search input
            private String mSearchText;
            // listeners
            private JobsSearchBinding.LocationRadiusClickListener mLocationRadiusListener;
            /**
             * Created on first use and reused on each later bind, like the radius listener.
             */
            private JobsSearchBinding.LocationClickListener mLocationListener;
    // Writes the edited location text back to the view model.
    private InverseBindingListener mSearchTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text of titleText, the view that shows the location.
            String callbackArg0 = TextViewBindingAdapter.getTextString(titleText);
            JobsViewModel viewModel = JobsSearchBinding.this.viewModel;
            // The edit reaches the model only when both the view model and its location field
            // exist; otherwise it is dropped.
            if (viewModel != null) {
                ObservableField viewModelLocationText = viewModel.getLocationText();
                if (viewModelLocationText != null) {
                    viewModelLocationText.set((callbackArg0));
                }
            }
        }
    };

            // set initial value
            private long mDirtyFlags = -1L;
                /**
                 * Root of the layout, held in slot 0.
                 */
                private final CoordinatorLayout mRoot;

            public JobsSearchBinding(DataBindingComponent bindingComponent, View root) {
                // 8 is the size of the bindings array, covering slots 0 to 7.
                this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
            }
        

            private JobsSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // localFieldCount 4 gives observation slots 0 to 3, used for radius, location
                // text, search text and the view model, matching the cases in onFieldChange.
                super(bindingComponent, root, 4
                    , (AppBarLayout) bindings[4]
                    , (FragmentContainerView) bindings[7]
                    , (AppCompatAutoCompleteTextView) bindings[1]
                    , (AppCompatTextView) bindings[2]
                    , (AppCompatTextView) bindings[3]
                    , (View) bindings[6]
                    , (Toolbar) bindings[5]
                    );
                
                // Clears the tags mapBindings used to find these views, now that they are held in
                // fields.
                this.searchInput.setTag(null);
                this.titleText.setTag(null);
                this.mRoot = (CoordinatorLayout) bindings[0];
                this.mRoot.setTag(null);
                this.subtitleText.setTag(null);
                // Attaches this binding to the root view so it can be looked up from that view.
                setRootTag(root);
                // Schedules the first full bind, which also installs the location text watcher.
                invalidateAll();
            }

            @Override
            public void invalidateAll() {
                synchronized (this) {
                        // 0x20 alone matches every mask in executeBindings, for example 0x20 &
                        // 0x29, and is the only bit that installs the text watcher.
                        mDirtyFlags = 0x20L;
                }
                requestRebind();
            }
            
        @Override
            public boolean hasPendingBindings() {
                synchronized (this) {
                        // Pending while any bit remains; a bind pass clears them all.
                        if (mDirtyFlags != 0) {
                            return true;
                        }
                }
                return false;         
            }

        @Override
        public boolean setVariable(int variableId, Object variable)  {
            // Routes by variable id; unknown ids return false and a value of the wrong type fails
            // at the cast.
            boolean variableSet = true;
            if (BR.activity == variableId) {
                setActivity((JobsSearchActivity) variable);
            }
            else if (BR.viewModel == variableId) {
                setViewModel((JobsViewModel) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
        }

        @Override
        public void setActivity(JobsSearchActivity activity) {
            this.activity = activity;
            synchronized(this) {
                // Bit 0x10 only affects the click listeners, through mask 0x30.
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(BR.activity);
            super.requestRebind();
        }

        @Override
        public void setViewModel(JobsViewModel viewModel) {
            // Moves observation in slot 3 from the old view model to the new one before storing
            // it, so the new model's property changes reach onViewModelChanged. A null model only
            // stops observing.
            updateRegistration(3, viewModel);
            this.viewModel = viewModel;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(BR.viewModel);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Each slot matches the index passed to updateRegistration for that source.
            switch (localFieldId) {
                case 0 :
                    return onLocationRadiusChanged((ObservableField) object, fieldId);
                case 1 :
                    return onLocationChanged((ObservableField) object, fieldId);
                case 2 :
                    return onSearchTextChanged((ObservableField) object, fieldId);
                case 3 :
                    return onViewModelChanged((JobsViewModel) object, fieldId);
            }
            return false;
        }
        private boolean onLocationRadiusChanged(ObservableField field, int fieldId) {
            // ObservableField.set reports its change with the all-properties id, so that is the
            // only id checked for the three field slots.
            if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        private boolean onLocationChanged(ObservableField field, int fieldId) {
            if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }
        private boolean onSearchTextChanged(ObservableField field, int fieldId) {
            if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            return false;
        }
        private boolean onViewModelChanged(JobsViewModel item, int fieldId) {
            // A whole-model change sets 0x8, which matches every view-model mask, so all model
            // values are re-read.
            if (fieldId == BR._all) {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            else if (fieldId == BR.searchText) {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            else if (fieldId == BR.locationText) {
                // Example: a locationText change sets 0x2, mask 0x2a matches, slot 1 is
                // re-registered and titleText gets the new text.
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            else if (fieldId == BR.radiusMiles) {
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
                // Takes and zeroes the bits in one locked step, so changes during this pass
                // trigger a later pass instead of being lost.
                synchronized(this) {
                    dirtyFlags = mDirtyFlags;
                    mDirtyFlags = 0;
                }
                // Variables are copied once so the pass uses a consistent pair even if a setter
                // runs meanwhile.
                final JobsSearchActivity activity = this.activity;
                final JobsViewModel viewModel = this.viewModel;
                String stringFormatViewModelRadiusMilesGetMiles = null;
                String viewModelLocationTextGet = null;
                Function1 viewModelSubmitSearchHandler = null;
                String viewModelSearchTextGet = null;
                JobsSearchBinding.LocationRadiusClickListener viewModelRadiusClickHandlerLocationRadiusListener = null;
                ObservableField radiusMiles = null;
                ObservableField locationText = null;
                JobsSearchBinding.LocationClickListener viewModelLocationClickHandlerLocationListener = null;
                ObservableField searchText = null;
                    // Runs when the activity changed or on full invalidation; a null activity
                    // leaves both listeners null, which removes click handling from both texts.
                    if ((dirtyFlags & 0x30L) != 0) {
                        
                            if(activity != null) {
                                viewModelRadiusClickHandlerLocationRadiusListener = (((mLocationRadiusListener == null) ? (mLocationRadiusListener = new JobsSearchBinding.LocationRadiusClickListener()) : mLocationRadiusListener).bind(activity));
                                viewModelLocationClickHandlerLocationListener = (((mLocationListener == null) ? (mLocationListener = new JobsSearchBinding.LocationClickListener()) : mLocationListener).bind(activity));
                            
                            }
                    }
                    // 0x2f is every bit except the activity bit, so any model, field or full
                    // change enters here.
                    if ((dirtyFlags & 0x2fL) != 0) {

                            // Radius is re-read on its own change, a model change or full
                            // invalidation; a radius of 25 gives "25 miles", and a null field or
                            // value prints "null miles".
                            if ((dirtyFlags & 0x29L) != 0) {
                                if(viewModel != null) {
                                    radiusMiles = viewModel.getRadiusMiles();
                                }
                                // Registration runs even with a null field, so the slot stops
                                // watching a field the model no longer provides.
                                updateRegistration(0, radiusMiles);
                                stringFormatViewModelRadiusMilesGetMiles = String.format("%d miles", radiusMiles != null ? (Integer) radiusMiles.get() : null);
                            }

                            if ((dirtyFlags & 0x2aL) != 0) {
                                if(viewModel != null) {
                                    locationText = viewModel.getLocationText();
                                }
                                // Watches the current location field in slot 1 so later set calls
                                // come back as bit 0x2.
                                updateRegistration(1, locationText);
                                if(locationText != null) {
                                    viewModelLocationTextGet = (String) locationText.get();
                                }
                            }

                            // The submit handler is not an observable field; it is read only when
                            // the model is set or replaced or on full invalidation.
                            if ((dirtyFlags & 0x28L) != 0 && viewModel != null) {
                                viewModelSubmitSearchHandler = viewModel.getSubmitSearchHandler();
                            }

                            if ((dirtyFlags & 0x2cL) != 0) {
                                if(viewModel != null) {
                                    searchText = viewModel.getSearchText();
                                }
                                // Watches the search field in slot 2 so its changes set bit 0x4.
                                updateRegistration(2, searchText);
                                if(searchText != null) {
                                    viewModelSearchTextGet = (String) searchText.get();
                                }
                            }
                    }
                if ((dirtyFlags & 0x2cL) != 0) {
                        // Passes both the value applied on the previous pass and the new one to
                        // the adapter.
                        BindingAdapters.setText(this.searchInput, this.mSearchText, viewModelSearchTextGet);
                }
                if ((dirtyFlags & 0x28L) != 0) {
                    BindingAdapters.onEditorSearchAction(this.searchInput, viewModelSubmitSearchHandler);
                }
                if ((dirtyFlags & 0x30L) != 0) {
                    // A tap on the title opens the location change and a tap on the subtitle opens
                    // the radius change, both through the activity.
                    this.titleText.setOnClickListener(viewModelLocationClickHandlerLocationListener);
                    this.subtitleText.setOnClickListener(viewModelRadiusClickHandlerLocationRadiusListener);
                }
                if ((dirtyFlags & 0x2aL) != 0) {
                    TextViewBindingAdapter.setText(this.titleText, viewModelLocationTextGet);
                }
                if ((dirtyFlags & 0x20L) != 0) {
                    // The watcher is installed only on full invalidation, so it is attached once
                    // at construction unless invalidateAll runs again.
                    TextViewBindingAdapter.setTextWatcher(this.titleText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mSearchTextWatcher);
                }
                if ((dirtyFlags & 0x29L) != 0) {
                    TextViewBindingAdapter.setText(this.subtitleText, stringFormatViewModelRadiusMilesGetMiles);
                }
                if ((dirtyFlags & 0x2cL) != 0) {
            // Recorded after the adapter call so the next pass hands it the value that was
            // actually applied.
            mSearchText = viewModelSearchTextGet;
                }
            }
        /**
         * Forwards taps on the radius text to the activity's radius-change handler.
         */
        public static class LocationRadiusClickListener implements View.OnClickListener{
                private JobsSearchActivity activity;

            public JobsSearchBinding.LocationRadiusClickListener bind(JobsSearchActivity activity) {
                this.activity = activity;
                // Null for a null activity so no listener is installed.
                return this.activity == null ? null : this;
            }

            @Override
            public void onClick(View arg0) {
                this.activity.onChangeLocationRadius(arg0);
            }
        }
        /**
         * Forwards taps on the location text to the activity's location-change handler.
         */
        public static class LocationClickListener implements View.OnClickListener{
                private JobsSearchActivity activity;

            public JobsSearchBinding.LocationClickListener bind(JobsSearchActivity activity) {
                this.activity = activity;
                return this.activity == null ? null : this;
            }

            @Override
            public void onClick(View arg0) {
                // Used without a null check; this listener is only attached after bind returned it
                // for a non-null activity.
                this.activity.onChangeLocation(arg0);
            }
        }
}
