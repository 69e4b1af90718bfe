/*
 * Declares the view references and the activity variable for a news article screen with a web
 * view, comment and search bars, a progress indicator, an overlay and an ad slot. A concrete
 * subclass finds the views and passes them to the constructor. The constructor forwards the
 * binding component, root and observed-field count to ViewDataBinding and stores each view in a
 * final public field. Subclasses must implement setActivity.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.belmerix.ads.ui.LifecycleAwareNativeAdView;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;
import com.belmerix.news.lib.view.CommentBar;
import com.belmerix.news.lib.view.LogoProgressBar;
import com.belmerix.news.lib.view.ObservableWebView;
import com.belmerix.news.lib.view.SearchBar;

public abstract class NewsArticleBinding extends ViewDataBinding
    {
        // variables
        protected NewsArticleActivity activity;

        public final LifecycleAwareNativeAdView adView;

        public final AppBarLayout appBar;

        public final CommentBarHolder bottomBar;

        public final CommentBar commentBar;

        public final LogoProgressBar progressBar;

        public final FrameLayout contentContainer;

        public final View divider;

        public final FrameLayout webContainer;

        public final SearchBar searchBar;

        public final CoordinatorLayout coordinator;

        public final Toolbar toolbar;

        public final ObservableWebView webView;

        public final FrameLayout adContainer;

        public final View overlay;

        /**
         * Views are stored exactly as passed, with no null checks, and localFieldCount goes to the
         * base class unchanged.
         */
        protected NewsArticleBinding(Object bindingComponent, View root, int localFieldCount
          , LifecycleAwareNativeAdView adView
          , AppBarLayout appBar
          , CommentBarHolder bottomBar
          , CommentBar commentBar
          , LogoProgressBar progressBar
          , FrameLayout contentContainer
          , View divider
          , FrameLayout webContainer
          , SearchBar searchBar
          , CoordinatorLayout coordinator
          , Toolbar toolbar
          , ObservableWebView webView
          , FrameLayout adContainer
          , View overlay
        ) {
            super(bindingComponent, root, localFieldCount);
                this.adView = adView;
                this.appBar = appBar;
                this.bottomBar = bottomBar;
                this.commentBar = commentBar;
                this.progressBar = progressBar;
                this.contentContainer = contentContainer;
                this.divider = divider;
                this.webContainer = webContainer;
                this.searchBar = searchBar;
                this.coordinator = coordinator;
                this.toolbar = toolbar;
                this.webView = webView;
                this.adContainer = adContainer;
                this.overlay = overlay;
        }
        
    

        /**
         * Subclasses decide how the activity is stored and when the views rebind; the activity
         * field is protected so they can write it.
         */
        public abstract void setActivity(NewsArticleActivity activity);


        
}
