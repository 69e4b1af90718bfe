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
 * Hilt activity component that gathers the injector and entry-point interfaces of every activity.
 * Each listed interface contributes its inject methods. If an interface is removed, its activity
 * loses its injection method on this component. The trailing Hilt interfaces let activities build
 * view-model factories, fragment components and view components from this component.
 */
public abstract class HiltActivityComponent implements ActivityInjectorOne, ActivityInjectorTwo, ImageShareActivity_GeneratedInjector, LauncherComponent, NewsHubLauncherInjector, LocationSelectComponent, PlacesOverlayInjector, ActivityInjectorThree, GameStartComponent,
		ActivityInjectorFour, GamesListComponent, TopStoriesComponent, ActivityInjectorFive, ActivityInjectorSix, WallpaperPreviewEntryPoint, ActivityInjectorSeven, HubComponent, WeatherActivityComponent, NotificationActionActivityComponent, SearchNewsArticlesEntryPoint,
		SingleNewsSourceActivityComponent, SingleNewsTopicActivityComponent, NewsArticleActivityComponent, ReaderModeEntryPoint, CustomActivityComponent, ActivityInjectorEight, ActivityInjectorNine, ActivityInjectorTen, ActivityInjectorEleven, ActivityInjectorTwelve, ActivityInjectorThirteen, ActivityInjectorFourteen, DiscoverActivity_GeneratedInjector,
		NewsPushActivityEntryPoint, DiscoverNewsSourcesActivity_GeneratedInjector, DocCommentsListActivity_GeneratedInjector, ArticleHistoryEntryPoint, GamesCategoriesActivity_GeneratedInjector, LauncherSearchActivityInjector, BlockedSourcesInjector, CustomContentSettingsEntryPoint, ShareArticleDialogActivityComponent, WeatherDetailsActivityComponent,
		FeedArticleNotificationActivityComponent,
		NewsTopicAppWidgetActivityComponent, NewsClockWidgetActivityComponent, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
		FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
	public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactories();

	public abstract FragmentComponentBuilder getFragmentComponentBuilder();

	public abstract ViewComponentBuilder getViewComponentBuilder();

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
