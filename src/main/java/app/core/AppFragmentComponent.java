/*
 * Gives Hilt's fragment component the shape this app needs. Through its interfaces and abstract
 * methods it can inject each listed fragment, hand out the ViewModel factory source for fragments
 * and build components for views created inside a fragment. The abstract getters are implemented
 * by the concrete component subclass, and the two overridden entry point methods return what those
 * getters give. Injection is chosen by overload: each inject method takes one fragment type, so a
 * call resolves to the overload matching the argument's static type.
 */
package app.core;

import com.belmerix.common_library.share.fragments.CropImageFragment_GeneratedInjector;
import com.belmerix.common_library.share.fragments.ShareFragment_GeneratedInjector;
import com.belmerix.news.lib.fragment.LiveNewsFragment;
import com.belmerix.news.lib.ui.activity.livenews.LiveNewsPagerFragment;
import com.belmerix.news.lib.ui.activity.mynews.history.ArticleHistoryFragment;
import com.belmerix.news.lib.ui.activity.mynews.notifications.NewsNotificationsFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component type. It carries the injector interface of each fragment that a Hilt
 * base casts to, and the inject methods of the other injected fragments.
 */
public abstract class AppFragmentComponent implements PreferredSourcesFragment_GeneratedInjector, TabbedMarketFragmentInjector, TabbedMarketMainFragment_GeneratedInjector,
        GameCategoriesFragment_GeneratedInjector, HeadlineNewsFragmentComponent, HeadlineNewsPagerFragmentComponent, MyNewsFragmentComponent, NewsPodcastsFragmentComponent,
        TrendingNewsFragmentComponent, WeatherNewsFragmentInjector, ReadingListInjector, ArticleHistoryFragment_GeneratedInjector, NewsNotificationsFragment_GeneratedInjector, JobsSearchFragment_GeneratedInjector, JobsSearchResultsFragment_GeneratedInjector, CropImageFragment_GeneratedInjector, ShareFragment_GeneratedInjector, CustomContentSettingsActivity_SettingsFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Takes the imported ArticleHistoryFragment; MyNewsArticleHistoryFragment below is a separate
     * type with its own overload.
     */
    public abstract void inject(ArticleHistoryFragment fragment);

    public abstract void inject(LiveNewsFragment fragment);

    public abstract void inject(LiveNewsPagerFragment fragment);

    /**
     * The fragments from here on are named by full package, so their simple names need no import.
     */
    public abstract void inject(com.belmerix.news.lib.fragment.MyNewsSourcesFragment fragment);

    public abstract void inject(com.belmerix.news.lib.fragment.MyNewsPagerFragment fragment);

    public abstract void inject(com.belmerix.news.lib.fragment.MyNewsSavedArticlesFragment fragment);

    public abstract void inject(com.belmerix.news.lib.fragment.MyNewsArticleHistoryFragment fragment);

    public abstract void inject(com.belmerix.news.lib.fragment.MyNewsNotificationsFragment fragment);

    public abstract void inject(com.belmerix.news.lib.fragment.FeedContainerPagerFragment fragment);

    public abstract void inject(com.belmerix.news.lib.fragment.FeedContainerFragment fragment);

    /**
     * Takes the imported NewsNotificationsFragment; MyNewsNotificationsFragment above is a
     * different type with its own overload.
     */
    public abstract void inject(NewsNotificationsFragment fragment);

    /**
     * Filled in by the concrete component; getHiltInternalFactoryFactory below returns it.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactories();

    public abstract ViewWithFragmentComponentBuilder getViewWithFragmentComponentBuilder();

    /**
     * Satisfies DefaultViewModelFactories.FragmentEntryPoint by delegating to the abstract getter,
     * so the factory comes from the component subclass.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return getViewModelFactories();
    }

    /**
     * Satisfies ViewWithFragmentComponentBuilderEntryPoint the same way, returning the builder for
     * components of views created inside a fragment.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return getViewWithFragmentComponentBuilder();
    }
}
