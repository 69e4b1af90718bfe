/*
 * Binds a job's details and a view-more click handler onto a details screen. The views are found
 * once in the constructor and passed up to BaseJobDetailsBinding. Setting the job or the activity
 * stores it, marks a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits and updates only the views tied to what changed. Bit 0x1 stands for the
 * activity, 0x2 for the job and 0x4 for a full invalidation, so mask 0x5 selects the
 * click-listener work and 0x6 the job text. Every read and write of mDirtyFlags is synchronized on
 * the binding, so a change made during a bind pass is not lost.
 */
package app.core;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.news.lib.R;
import com.belmerix.news.lib.api.zr.model.ZipRecruiterHiringCompany;
import com.belmerix.news.lib.api.zr.model.ZipRecruiterJob;
import com.belmerix.news.lib.ui.activity.jobs.JobDetailsActivity;
import com.belmerix.news.lib.view.IconListItem;

public class JobDetailsBinding extends BaseJobDetailsBinding
    {
            /**
             * No included layouts, so mapBindings has no nested bindings to resolve.
             */
            private static final ViewDataBinding.IncludedLayouts sIncludes = null;
            /**
             * These views have ids but no bound expressions; they go into slots 10 to 14 of the
             * bindings array, after the bound views in slots 0 to 9.
             */
            private static final SparseIntArray sViewsWithIds =
                new SparseIntArray();
            static
        {
                    sViewsWithIds.put(R.id.app_bar, 10);
        
            sViewsWithIds.put(R.id.toolbar, 11);
        
            sViewsWithIds.put(R.id.details_layout, 12);
        
            sViewsWithIds.put(R.id.ad_container, 13);
        
            sViewsWithIds.put(R.id.ad_view, 14);
                }
            // listeners
            private JobDetailsBinding.ViewMoreClickListener mViewMoreListener;

            // set initial value
            private long mDirtyFlags = -1L;
                /**
                 * Root of the layout, held in slot 0 of the bindings array.
                 */
                private final LinearLayout mRoot;

            public JobDetailsBinding(DataBindingComponent bindingComponent, View root) {
                // 15 is the size of the bindings array, covering slots 0 to 14.
                this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
            }
        

            private JobDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // Casts each slot to the type the superclass expects, in its parameter order.
                // localFieldCount is 0 because no observable fields are watched, which is why
                // onFieldChange has nothing to route.
                super(bindingComponent, root, 0
                    , (FrameLayout) bindings[13]
                    , (LifecycleAwareNativeAdView) bindings[14]
                    , (AppBarLayout) bindings[10]
                    , (MaterialButton) bindings[9]
                    , (IconListItem) bindings[3]
                    , (IconListItem) bindings[5]
                    , (LinearLayout) bindings[12]
                    , (IconListItem) bindings[6]
                    , (AppCompatTextView) bindings[1]
                    , (IconListItem) bindings[4]
                    , (IconListItem) bindings[7]
                    , (IconListItem) bindings[8]
                    , (AppCompatTextView) bindings[2]
                    , (Toolbar) bindings[11]
                    );
                
                // Clears the layout tags that mapBindings used to locate these views, now that
                // they are held in fields.
                this.viewMoreButton.setTag(null);
                this.categoryView.setTag(null);
                this.companyView.setTag(null);
                this.locationView.setTag(null);
                this.mRoot = (LinearLayout) bindings[0];
                this.mRoot.setTag(null);
                this.titleView.setTag(null);
                this.postedTimeView.setTag(null);
                this.salaryRangeView.setTag(null);
                this.salaryIntervalView.setTag(null);
                this.snippetView.setTag(null);
                // Attaches this binding to the root view so it can be looked up from that view
                // later.
                setRootTag(root);
                // Schedules the first full bind; this replaces the initial -1 flags with 0x4.
                invalidateAll();
            }

            @Override
            public void invalidateAll() {
                synchronized (this) {
                        // Assigns rather than ORs, so any pending bits collapse to 0x4, which
                        // still matches both masks 0x5 and 0x6 and rebinds everything.
                        mDirtyFlags = 0x4L;
                }
                requestRebind();
            }
            
        @Override
            public boolean hasPendingBindings() {
                synchronized (this) {
                        // Pending while any bit is left; executeBindings clears them all at once.
                        if (mDirtyFlags != 0) {
                            return true;
                        }
                }
                return false;         
            }

        @Override
        public boolean setVariable(int variableId, Object variable)  {
            // Routes by variable id and returns false for an id this layout does not use; a value
            // of the wrong type fails at the cast.
            boolean variableSet = true;
            if (BR.activity == variableId) {
                setJobDetails((JobDetailsActivity) variable);
            }
            else if (BR.job == variableId) {
                setJob((ZipRecruiterJob) variable);
            }
            else {
                variableSet = false;
            }
                return variableSet;
        }

        @Override
        public void setJobDetails(JobDetailsActivity activity) {
            // The field is written outside the lock; only the dirty bit is guarded.
            this.activity = activity;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Notifies anything observing this binding's activity property, then schedules
            // executeBindings.
            notifyPropertyChanged(BR.activity);
            super.requestRebind();
        }

        @Override
        public void setJob(ZipRecruiterJob job) {
            this.job = job;
            synchronized(this) {
                // Bit 0x2 marks the job for the next pass; the activity bit is left as it was.
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BR.job);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Nothing is registered for observation here, so every change report is declined.
            switch (localFieldId) {
                default:
                    return false;
            }
        }

            @Override
            protected void executeBindings() {
                long dirtyFlags = 0;
                // Takes the bits and zeroes them in one locked step; a setter running during this
                // pass sets fresh bits and triggers another pass rather than being lost.
                synchronized(this) {
                    dirtyFlags = mDirtyFlags;
                    mDirtyFlags = 0;
                }
                // Copies both variables once so the whole pass works from one consistent pair,
                // even if a setter replaces them midway.
                final JobDetailsActivity activity = this.activity;
                final ZipRecruiterJob job = this.job;
                String javaLangStringJobNameJobGet = null;
                ZipRecruiterHiringCompany jobHiringCompany = null;
                String jobCategory = null;
                String jobSalaryIntervalLabel = null;
                String jobHiringCompanyName = null;
                String jobCity = null;
                String jobState = null;
                String stringFormatJobCityJobState = null;
                String javaLangStringJobRangeLabelJobGet = null;
                String jobSnippet = null;
                String jobPostedTimeFriendly = null;
                String jobSalaryInterval = null;
                Spanned htmlFromHtmlJobSnippet63 = null;
                boolean jobCategoryNotNull = false;
                boolean jobSalaryIntervalNotNull = false;
                int categoryVisibility = 0;
                int salaryVisibility = 0;
                View.OnClickListener viewOnClickViewMoreListener = null;
                    // Runs when the activity changed or on full invalidation. A null activity
                    // leaves the listener null, so the button's click handling is cleared below.
                    if ((dirtyFlags & 0x5L) != 0) {
                        
                            if(activity != null) {
                                // One listener instance is created lazily and reused; bind only
                                // swaps the activity it forwards to.
                                viewOnClickViewMoreListener = (((mViewMoreListener == null) ? (mViewMoreListener = new JobDetailsBinding.ViewMoreClickListener()) : mViewMoreListener).bind(activity));
                            
                            }
                    }

                    // With a null job every string stays null, so each job view below is set to
                    // empty text.
                    if ((dirtyFlags & 0x6L) != 0) {
                        
                            if(job != null) {
                                javaLangStringJobNameJobGet = job.getName();
                                jobHiringCompany = job.getHiringCompany();
                                jobCategory = job.getCategory();
                                jobSalaryIntervalLabel = job.getSalaryIntervalLabel();
                                jobCity = job.getCity();
                                jobState = job.getState();
                                javaLangStringJobRangeLabelJobGet = job.getSalaryRangeLabel();
                                jobSnippet = job.getSnippet();
                                jobPostedTimeFriendly = job.getPostedTimeFriendly();
                                jobSalaryInterval = job.getSalaryInterval();
                            
                            }
                        
                            // The company name is read only when the job has a hiring company.
                            if(jobHiringCompany != null) {
                                jobHiringCompanyName = jobHiringCompany.getName();
                            
                            }
                        
                            if(jobCategory != null) {
                                jobCategoryNotNull = true;
                            
                            }
                        // For city "Austin" and state "TX" this gives "Austin, TX"; a null part is
                        // printed as the text "null".
                        stringFormatJobCityJobState = String.format("%s, %s", jobCity, jobState);
                        // Compact mode turns the snippet's HTML into styled text for the snippet
                        // view.
                        htmlFromHtmlJobSnippet63 = HtmlCompat.fromHtml(jobSnippet, HtmlCompat.FROM_HTML_MODE_COMPACT);
                        if(jobSalaryInterval != null) {
                            jobSalaryIntervalNotNull = true;
                        
                        }
                        if((dirtyFlags & 0x6L) != 0) {
                            if(jobCategoryNotNull) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }
                        if((dirtyFlags & 0x6L) != 0) {
                            if(jobSalaryIntervalNotNull) {
                                    dirtyFlags |= 0x10L;
                            }
                            else {
                                    dirtyFlags |= 0x8L;
                            }
                        }
                            // the category row shows only when the job has a category
                            categoryVisibility = ((jobCategoryNotNull) ? (View.VISIBLE) : (View.GONE));
                            // the salary rows show only when the job has a salary interval
                            salaryVisibility = ((jobSalaryIntervalNotNull) ? (View.VISIBLE) : (View.GONE));
                    }
                // The listener is applied only on the activity bit or full invalidation,
                // independent of job changes.
                if ((dirtyFlags & 0x5L) != 0) {
                    this.viewMoreButton.setOnClickListener(viewOnClickViewMoreListener);
                }
                // All job views update together whenever the job changes or the binding is
                // invalidated.
                if ((dirtyFlags & 0x6L) != 0) {
                    this.categoryView.setVisibility(categoryVisibility);
                        // The last argument is false here and for the company, location and salary
                        // range rows, and true for the posted-time and salary-interval rows.
                        IconListItemTextKt.setItemText(this.categoryView, jobCategory, false);
                        IconListItemTextKt.setItemText(this.companyView, jobHiringCompanyName, false);
                        IconListItemTextKt.setItemText(this.locationView, stringFormatJobCityJobState, false);
                        // The title uses plain text, unlike the snippet, which keeps its HTML
                        // styling.
                        TextViewBindingAdapter.setText(this.titleView, javaLangStringJobNameJobGet);
                        IconListItemTextKt.setItemText(this.postedTimeView, jobPostedTimeFriendly, true);
                        // Both salary rows share one visibility taken from the salary interval: a
                        // job with a range label but no interval hides both rows.
                        this.salaryRangeView.setVisibility(salaryVisibility);
                        IconListItemTextKt.setItemText(this.salaryRangeView, javaLangStringJobRangeLabelJobGet, false);
                        this.salaryIntervalView.setVisibility(salaryVisibility);
                        IconListItemTextKt.setItemText(this.salaryIntervalView, jobSalaryIntervalLabel, true);
                        TextViewBindingAdapter.setText(this.snippetView, htmlFromHtmlJobSnippet63);
                }
            }
        /**
         * Click handler that forwards taps on the view-more button to the bound activity.
         */
        public static class ViewMoreClickListener implements View.OnClickListener{
                private JobDetailsActivity activity;

            public JobDetailsBinding.ViewMoreClickListener bind(JobDetailsActivity activity) {
                this.activity = activity;
                // Returns null for a null activity so the caller installs no listener at all.
                return this.activity == null ? null : this;
            }

            @Override
            public void onClick(View arg0) {
                // The stored activity is used without a null check; this listener is only attached
                // after bind returned it non-null.
                this.activity.onViewMoreClicked(arg0);
            }
        }
}
