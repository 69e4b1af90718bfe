/*
 * Abstract activity-level Hilt component that gathers the injector and entry-point interfaces of
 * many activities, so one generated subclass can inject each of them from a single activity scope.
 * It hands out the view-model factory source and the builders for fragment and view child
 * components through three abstract getters. The methods demanded by the Hilt manager interfaces
 * only forward to those getters. A concrete subclass therefore has to implement the getters and
 * the inject methods the listed interfaces declare.
 */
package app.core;

import com.belmerix.common_library.share.ImageShareActivity_GeneratedInjector;

import common.LauncherSearchActivityInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each listed injector or entry-point interface contributes the methods one activity needs, and
 * the trailing Hilt interfaces let the framework reach view-model factories and child component
 * builders through this one component.
 */
public abstract class HiltActivityComponent implements JobsListActivity_GeneratedInjector, ActivityPickerActivity_GeneratedInjector, ImageShareActivity_GeneratedInjector, LauncherComponent, NewsHubLauncherInjector, LocationSelectComponent, PlacesOverlayInjector, GamesCategoryActivity_GeneratedInjector, GameStartComponent,
		SingleCategoryActivity_GeneratedInjector, GamesListComponent, TopStoriesComponent, JobsSearchActivity_GeneratedInjector, LiveNewsActivity_GeneratedInjector, WallpaperPreviewEntryPoint, TabbedMarketActivity_GeneratedInjector, HubComponent, WeatherActivityComponent, NotificationActionActivityComponent, SearchNewsArticlesEntryPoint,
		SingleNewsSourceActivityComponent, SingleNewsTopicActivityComponent, NewsArticleActivityComponent, ReaderModeEntryPoint, CustomActivityComponent, CollectionWallpapersActivity_GeneratedInjector, LocationSearchActivity_GeneratedInjector, ReadingListActivity_GeneratedInjector, TopicWallpapersActivity_GeneratedInjector, NewsNotificationsActivity_GeneratedInjector, JobsMainActivity_GeneratedInjector, JobDetailsActivity_GeneratedInjector, DiscoverActivity_GeneratedInjector,
		NewsPushActivityEntryPoint, DiscoverNewsSourcesActivity_GeneratedInjector, DocCommentsListActivity_GeneratedInjector, ArticleHistoryEntryPoint, GamesCategoriesActivity_GeneratedInjector, LauncherSearchActivityInjector, BlockedSourcesInjector, CustomContentSettingsEntryPoint, ShareArticleDialogActivityComponent, WeatherDetailsActivityComponent,
		FeedArticleNotificationActivityComponent,
		NewsTopicAppWidgetActivityComponent, NewsClockWidgetActivityComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
		FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
	// Supplied by the generated subclass; getHiltInternalFactoryFactory returns it so Hilt can
	// build the view-model factories for the activity.
	public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactories();

	// Supplied by the generated subclass and returned from fragmentComponentBuilder, so fragments
	// hosted by the activity get child components of this one.
	public abstract FragmentComponentBuilder getFragmentComponentBuilder();

	// Supplied by the generated subclass and returned from viewComponentBuilder, so views in the
	// activity get child components of this one.
	public abstract ViewComponentBuilder getViewComponentBuilder();

	// Forwards to the abstract getter so the subclass has only one method to implement for this
	// value.
	@Override
	public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
		return getViewModelFactories();
	}

	@Override
	public FragmentComponentBuilder fragmentComponentBuilder() {
		return getFragmentComponentBuilder();
	}

	@Override
	public ViewComponentBuilder viewComponentBuilder() {
		return getViewComponentBuilder();
	}
}
