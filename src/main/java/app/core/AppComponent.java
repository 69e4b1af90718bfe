/*
 * Builds and wires the app's object graph as a tree of scopes. At the top is an application-wide
 * component made once from its modules. Below it sit activity-retained, view model, activity,
 * fragment, view, view-with-fragment and service components, each created through a small builder
 * that keeps a reference to its parent. Long-lived bindings such as the databases, API clients,
 * HTTP client and news repository sit in caching providers set up in AppComponentImpl.initialize;
 * most other objects are rebuilt on every request. Two id-switching providers turn an integer into
 * one binding, so each id must agree with its switch case, its field and its map key. Workers are
 * found by class name through HiltWorkerFactory, and view models by class-name keys that the
 * activity and view model components both list.
 */
package app.core;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import coil.ImageLoader;

import com.android.launcher3.di.ActivityProvidesModule;
import com.android.launcher3.di.ActivityProvidesModule_ProvideAlertPresenterFactory;
import com.android.launcher3.di.ActivityProvidesModule_ProvideShareCoordinatorFactory;
import com.android.launcher3.di.ApplicationModule;
import com.android.launcher3.di.ApplicationModule_ProvidePermissionServiceFactory;
import com.android.launcher3.di.ApplicationModule_ProvideShareApiServiceFactory;
import com.android.launcher3.di.ApplicationModule_ProvidesOkHttpClientFactory;
import com.android.launcher3.di.FragmentModule;
import com.android.launcher3.di.FragmentModule_ProvideZoomAnimatorFactory;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.belmerix.api.search.SearchApis;
import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;
import com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker;
import com.belmerix.apps.cpa.service.CpaOffersSyncWorker;
import com.belmerix.apps.cpa.ui.SingleCategoryActivity;
import com.belmerix.apps.cpa.ui.TabbedMarketActivity;
import com.belmerix.apps.cpa.ui.TabbedMarketFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment;
import com.belmerix.apps.cpa.ui.TabbedMarketViewModel;
import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.helpers.DefaultSaveImageHelper;
import com.belmerix.common_library.helpers.ZoomAnimationHelper;
import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.networking.ShareApiService;
import com.belmerix.common_library.share.ImageShareActivity;
import com.belmerix.common_library.share.ImageShareActivity_MembersInjector;
import com.belmerix.common_library.share.ShareViewModel;
import com.belmerix.common_library.share.ShareViewModel_HiltModules;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;
import com.belmerix.common_library.share.fragments.CropImageFragment;
import com.belmerix.common_library.share.fragments.CropImageFragment_MembersInjector;
import com.belmerix.common_library.share.fragments.ShareFragment;
import com.belmerix.common_library.share.fragments.ShareFragment_MembersInjector;
import com.belmerix.launcher3.HubLauncher;
import com.belmerix.launcher3.HubLauncherApp;
import com.belmerix.launcher3.HubLauncherMembersInjector;
import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.launcher3.activity.LocationSelectActivity;
import com.belmerix.launcher3.activity.LocationSelectViewModel;
import com.belmerix.launcher3.activity.PlacesOverlayActivity;
import com.belmerix.launcher3.config.ServerValuesWorker;
import com.belmerix.launcher3.custom.CustomContentView;
import com.belmerix.launcher3.dialogs.ActivityPickerActivity;
import com.belmerix.launcher3.games.GameStartActivity;
import com.belmerix.launcher3.games.GameStartActivityMembersInjector;
import com.belmerix.launcher3.games.GameStartDelegate;
import com.belmerix.launcher3.games.GamesCategoryActivity;
import com.belmerix.launcher3.games.GamesDatabase;
import com.belmerix.launcher3.games.GamesListActivity;
import com.belmerix.launcher3.games.GamesModule;
import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;
import com.belmerix.launcher3.news.TopStoriesActivity;
import com.belmerix.launcher3.news.TopStoriesViewModel;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersRepository;
import com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel;
import com.belmerix.launcher3.personalize.wallpapers.ui.TopicWallpapersActivity;
import com.belmerix.launcher3.personalize.wallpapers.ui.WallpaperPreviewActivity;
import com.belmerix.launcher3.push.OneSignalInitWorker;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.search.LauncherSearchViewModel;
import com.belmerix.launcher3.services.AdjustConversionWorker;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherPrompt;
import com.belmerix.launcher3.util.HubActivity;
import com.belmerix.launcher3.weather.WeatherActivity;
import com.belmerix.launcher3.weather.WeatherNewsFragment;
import com.belmerix.launcher3.weather.WeatherService;
import com.belmerix.launcher3.weather.vm.WeatherViewModel;
import com.belmerix.launcher3.welcome.pages.PreferredSourcesFragment;
import com.belmerix.news.lib.api.network.ApiServiceFactory;
import com.belmerix.news.lib.api.network.ClientFactory;
import com.belmerix.news.lib.api.network.NewsCatcherApi;
import com.belmerix.news.lib.api.network.NewsCatcherDataSource;
import com.belmerix.news.lib.api.network.NewsCatcherDataSourceProvider;
import com.belmerix.news.lib.data.news.NewsDataModule;
import com.belmerix.news.lib.data.news.NewsDatabase;
import com.belmerix.news.lib.data.news.NewsRepository;
import com.belmerix.news.lib.data.news.migration.NewsV3MigrationWorker;
import com.belmerix.news.lib.data.news.workers.NewsTopicSyncWorker;
import com.belmerix.news.lib.data.news.workers.NewsTopicsSyncWorker;
import com.belmerix.news.lib.data.user.UserDatabase;
import com.belmerix.news.lib.data.user.UserDatabaseModule;
import com.belmerix.news.lib.notification.NotificationActionActivity;
import com.belmerix.news.lib.notification.NotificationActionReceiver;
import com.belmerix.news.lib.notification.NotificationService;
import com.belmerix.news.lib.reporting.NewsAnalyticsService;
import com.belmerix.news.lib.ui.activity.SearchNewsArticlesActivity;
import com.belmerix.news.lib.ui.activity.SearchNewsArticlesViewModel;
import com.belmerix.news.lib.ui.activity.SingleNewsSourceActivity;
import com.belmerix.news.lib.ui.activity.SingleNewsSourceViewModel;
import com.belmerix.news.lib.ui.activity.SingleNewsTopicActivity;
import com.belmerix.news.lib.ui.activity.SingleNewsTopicViewModel;
import com.belmerix.news.lib.ui.activity.article.NewsArticleActivity;
import com.belmerix.news.lib.ui.activity.article.NewsArticleViewModel;
import com.belmerix.news.lib.ui.activity.article.ReaderModeActivity;
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity;
import com.belmerix.news.lib.ui.activity.custom.fragment.headlines.HeadlineNewsFragment;
import com.belmerix.news.lib.ui.activity.custom.fragment.headlines.HeadlineNewsPagerFragment;
import com.belmerix.news.lib.ui.activity.custom.fragment.headlines.HeadlineNewsViewModel;
import com.belmerix.news.lib.ui.activity.custom.fragment.mynews.MyNewsFragment;
import com.belmerix.news.lib.ui.activity.custom.fragment.podcasts.NewsPodcastsFragment;
import com.belmerix.news.lib.ui.activity.custom.fragment.trends.TrendingNewsFragment;
import com.belmerix.news.lib.ui.activity.discover.DiscoverActivity;
import com.belmerix.news.lib.ui.activity.discover.DiscoverNewsSourcesActivity;
import com.belmerix.news.lib.ui.activity.discover.DiscoverNewsSourcesViewModel;
import com.belmerix.news.lib.ui.activity.discover.DiscoverViewModel;
import com.belmerix.news.lib.ui.activity.forum.DocCommentsListActivity;
import com.belmerix.news.lib.ui.activity.games.GameCategoriesFragment;
import com.belmerix.news.lib.ui.activity.games.GamesCategoriesActivity;
import com.belmerix.news.lib.ui.activity.games.GamesViewModel;
import com.belmerix.news.lib.ui.activity.jobs.JobDetailsActivity;
import com.belmerix.news.lib.ui.activity.jobs.JobsListActivity;
import com.belmerix.news.lib.ui.activity.jobs.JobsMainActivity;
import com.belmerix.news.lib.ui.activity.jobs.JobsSearchActivity;
import com.belmerix.news.lib.ui.activity.jobs.JobsSearchFragment;
import com.belmerix.news.lib.ui.activity.jobs.JobsSearchResultsFragment;
import com.belmerix.news.lib.ui.activity.jobs.JobsViewModel;
import com.belmerix.news.lib.ui.activity.keyguard.NewsPushActivity;
import com.belmerix.news.lib.ui.activity.keyguard.NewsPushViewModel;
import com.belmerix.news.lib.activity.LiveNewsActivity;
import com.belmerix.news.lib.fragment.LiveNewsFragment;
import com.belmerix.news.lib.ui.activity.livenews.LiveNewsPagerFragment;
import com.belmerix.news.lib.activity.location.LocationSearchActivity;
import com.belmerix.news.lib.ui.activity.mynews.history.ArticleHistoryActivity;
import com.belmerix.news.lib.ui.activity.mynews.history.ArticleHistoryFragment;
import com.belmerix.news.lib.ui.activity.mynews.notifications.NewsNotificationsActivity;
import com.belmerix.news.lib.ui.activity.mynews.notifications.NewsNotificationsFragment;
import com.belmerix.news.lib.ui.activity.mynews.readinglist.ReadingListActivity;
import com.belmerix.news.lib.ui.activity.mynews.readinglist.ReadingListFragment;
import com.belmerix.news.lib.activity.settings.BlockedSourcesActivity;
import com.belmerix.news.lib.activity.settings.CustomContentSettingsActivity;
import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity;
import com.belmerix.news.lib.activity.weather.WeatherDetailsActivity;
import com.belmerix.news.lib.ui.activity.weather.WeatherDetailsViewModel;
import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetActivity;
import com.belmerix.news.lib.ui.appwidget.NewsTopicAppWidgetService;
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWeatherWidgetWorker;
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetActivity;
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetService;
import com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetWorker;
import com.belmerix.news.lib.activity.LiveNewsViewModel;
import com.belmerix.news.lib.ui.vm.ArticleEntryViewModel;
import com.belmerix.news.lib.ui.vm.MyNewsViewModel;
import com.belmerix.news.lib.activity.CustomContentViewModel;
import com.belmerix.news.lib.ui.vm.NewsSourcesViewModel;
import com.belmerix.news.lib.ui.vm.TrendingSearchesViewModel;
import com.belmerix.news.lib.worker.CurrentConditionsWorker;
import com.belmerix.news.lib.worker.LocalTopicWorker;
import com.belmerix.news.lib.worker.TrendingTopicsWorker;
import com.belmerix.referrer.lib.InstallReferrerService;
import com.belmerix.spoco.push.MobileWebPushWorker;
import com.belmerix.weather.api.WeatherApis;
import com.belmerix.weather.api.WeatherApisModule;
import com.belmerix.weather.api.WeatherApisModule_ProvideWeatherApisFactory;

import dao.ArticleDao;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Unchecked warnings are silenced because both switching providers cast each built object to the
 * caller's type parameter T. If an id is paired with the wrong field, that mistake shows up only
 * as a ClassCastException where the value is used, not at compile time.
 */
@SuppressWarnings("unchecked")
public abstract class AppComponent {
    /**
     * Entry point for the application graph. This is the only way to get an AppComponentBuilder
     * because its constructor is private. The caller must pass an ApplicationContextModule before
     * calling build().
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Collects the modules for the application component. Only the context module has a setter, so
     * every other module field stays null until build() fills it with an instance made by its
     * no-argument constructor.
     */
    public static final class AppComponentBuilder {
        /**
         * Required module. build() throws if it is still null, because nearly every binding takes
         * its Context or Application from it.
         */
        private ApplicationContextModule contextModule;
        /**
         * From here on no field has a setter in this builder, so each one is set only inside
         * build().
         */
        private ApplicationModule applicationModule;
        private SearchApisFactory searchApisModule;
        private ImageLoaderFactory imageLoaderModule;
        private CpaOffersApplicationModule cpaOffersModule;
        private GamesModule gamesModule;
        private GeolocationModule locationModule;
        private NewsCatcherDataSourceProvider newsCatcherModule;
        private NewsDataModule newsDataModule;
        private SettingsModule settingsModule;
        private TrendingApiModule trendingApiModule;
        private UserDatabaseModule userDataModule;
        private WeatherApisModule weatherApisModule;

        /**
         * Stores the module after a null check, so passing null throws at once instead of failing
         * later inside build(). It returns this so calls chain, as in
         * builder().applicationContextModule(m).build().
         */
        public AppComponentBuilder applicationContextModule(ApplicationContextModule contextModule) {
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        /**
         * Checks the required context module, creates any missing module and hands all thirteen to
         * AppComponentImpl. Calling build() twice on one builder gives two separate graphs. They
         * share the same module objects but each keeps its own cached singletons, because the
         * caching providers belong to each AppComponentImpl.
         */
        public AppSingletonComponent build() {
            // Throws IllegalStateException naming ApplicationContextModule when
            // applicationContextModule(...) was never called on this builder.
            Preconditions.checkBuilderRequirement(this.contextModule, ApplicationContextModule.class);
            // This module has no setter, so on the first build() the null check is always true and
            // the graph always uses a default ApplicationModule. The same holds for every check
            // down to the weather module.
            if (this.applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }
            if (this.searchApisModule == null) {
                this.searchApisModule = new SearchApisFactory();
            }
            if (this.imageLoaderModule == null) {
                this.imageLoaderModule = new ImageLoaderFactory();
            }
            if (this.cpaOffersModule == null) {
                this.cpaOffersModule = new CpaOffersApplicationModule();
            }
            if (this.gamesModule == null) {
                this.gamesModule = new GamesModule();
            }
            if (this.locationModule == null) {
                this.locationModule = new GeolocationModule();
            }
            if (this.newsCatcherModule == null) {
                this.newsCatcherModule = new NewsCatcherDataSourceProvider();
            }
            if (this.newsDataModule == null) {
                this.newsDataModule = new NewsDataModule();
            }
            if (this.settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }
            if (this.trendingApiModule == null) {
                this.trendingApiModule = new TrendingApiModule();
            }
            if (this.userDataModule == null) {
                this.userDataModule = new UserDatabaseModule();
            }
            if (this.weatherApisModule == null) {
                this.weatherApisModule = new WeatherApisModule();
            }
            // The argument order follows the AppComponentImpl constructor. Every module type is
            // different, so swapping two arguments would fail to compile instead of wiring the
            // wrong module.
            return new AppComponentImpl(this.contextModule, this.applicationModule, this.searchApisModule, this.imageLoaderModule, this.cpaOffersModule, this.gamesModule, this.locationModule, this.newsCatcherModule, this.newsDataModule, this.settingsModule, this.trendingApiModule, this.userDataModule, this.weatherApisModule);
        }

        /**
         * Private, so instances come only from AppComponent.builder().
         */
        private AppComponentBuilder() {
        }
    }

    /**
     * Application-wide component. It holds the modules, the caching providers for long-lived
     * bindings and the getters that child components call through their appComponent reference.
     * Child components never copy these bindings; they call back into this instance. That is how
     * the news database, HTTP client and news repository are shared by every activity, fragment,
     * view model, service and worker of one graph.
     */
    private static final class AppComponentImpl extends AppSingletonComponent {
        /**
         * Id 0: the sync helper, built once from the CPA module and the Application. The offers
         * sync worker (id 5) reuses it, and getCpaSyncHelper returns it.
         */
        private Provider<CpaSyncHelper> appHelperProvider;

        /**
         * Id 1: an AppExecutors built by PreferenceStoreFactory from the settings module. It is
         * injected into HubLauncherApp and passed to every GameStartDelegate, so all of them share
         * one instance.
         */
        private Provider<AppExecutors> preferenceStoreProvider;

        /**
         * Id 2. Worker factories are wrapped in SingleCheck, so the factory object is cached. Each
         * create() call still builds a new worker, and its dependencies are resolved at that
         * moment.
         */
        private Provider<WorkerAssistedFactory<AdjustConversionWorker>> adjustConversionWorkerFactoryProvider;

        /**
         * Id 4: one CPA offer database per graph. The installed-offer worker (id 3) and the offers
         * sync worker (id 5) both read it.
         */
        private Provider<CpaOfferDatabase> cpaOfferDatabaseProvider;

        /**
         * Id 3: factory for the installed-offer worker. It reads the id 4 database only when
         * WorkManager asks for a worker.
         */
        private Provider<WorkerAssistedFactory<CpaOfferInstalledWorker>> cpaOfferInstalledWorkerFactoryProvider;

        /**
         * Id 5: factory for the offers sync worker. It takes the database of id 4 and the helper
         * of id 0.
         */
        private Provider<WorkerAssistedFactory<CpaOffersSyncWorker>> cpaOffersSyncWorkerFactoryProvider;

        /**
         * Id 7: the weather API set, built once from the Application. The current-conditions,
         * clock-weather and weather workers share it, and so do both weather view models.
         */
        private Provider<WeatherApis> weatherApisProvider;

        /**
         * Id 6: factory for the current-conditions worker. It pairs the weather APIs with a
         * LocationManager looked up for each worker.
         */
        private Provider<WorkerAssistedFactory<CurrentConditionsWorker>> currentConditionsWorkerFactoryProvider;

        /**
         * Id 9: the one news database instance. getNewsTopicDao, getNewsSourceDao and
         * getNewsArticleDao each ask it for a DAO, so every news DAO handed out comes from this
         * same object.
         */
        private Provider<NewsDatabase> newsDatabaseProvider;

        /**
         * Id 8: factory for the local topic worker, which gets the news database and a
         * LocationManager.
         */
        private Provider<WorkerAssistedFactory<LocalTopicWorker>> localTopicWorkerFactoryProvider;

        /**
         * Id 10: factory for the web push worker; its workers receive only WorkManager's Context
         * and parameters.
         */
        private Provider<WorkerAssistedFactory<MobileWebPushWorker>> mobileWebPushWorkerFactoryProvider;

        /**
         * Id 11: factory for the clock weather widget worker. It takes the same inputs as id 6.
         */
        private Provider<WorkerAssistedFactory<NewsClockWeatherWidgetWorker>> newsClockWeatherWidgetWorkerFactoryProvider;

        /**
         * Id 14: the news client, built from the Context. Id 13 and every data source that the
         * view model component builds wrap this one instance.
         */
        private Provider<NewsCatcherApi.NewsCatcherService> newsCatcherConfigProvider;

        /**
         * Id 13: the news API service, built from id 14. It is shared by the clock widget worker,
         * both topic sync workers, the news repository (id 26) and the article search view model.
         */
        private Provider<NewsDataSource> newsApiClientProvider;

        /**
         * Id 12: factory for the clock widget worker. It takes the news API service plus article
         * and topic DAOs.
         */
        private Provider<WorkerAssistedFactory<NewsClockWidgetWorker>> newsClockWidgetWorkerFactoryProvider;

        /**
         * Id 15: factory for the single-topic sync worker. Its dependencies match id 12's.
         */
        private Provider<WorkerAssistedFactory<NewsTopicSyncWorker>> newsTopicSyncWorkerFactoryProvider;

        /**
         * Id 16: factory for the multi-topic sync worker. It has the same three dependencies as
         * ids 12 and 15.
         */
        private Provider<WorkerAssistedFactory<NewsTopicsSyncWorker>> newsTopicsSyncWorkerFactoryProvider;

        /**
         * Id 17: factory for the news migration worker, which needs only the source DAO.
         */
        private Provider<WorkerAssistedFactory<NewsV3MigrationWorker>> newsV3MigrationWorkerFactoryProvider;

        /**
         * Id 18: factory for the notification worker. It draws on both the news database and the
         * user database.
         */
        private Provider<WorkerAssistedFactory<NotificationService>> notificationServiceFactoryProvider;

        /**
         * Id 19: factory for the push-init worker, which has no injected dependencies.
         */
        private Provider<WorkerAssistedFactory<OneSignalInitWorker>> oneSignalInitWorkerFactoryProvider;

        /**
         * Id 20: factory for the server values worker, which has no injected dependencies.
         */
        private Provider<WorkerAssistedFactory<ServerValuesWorker>> serverValuesWorkerFactoryProvider;

        /**
         * Id 22: the trending topics API, built once from the Context. Only the trending topics
         * worker (id 21) reads it.
         */
        private Provider<TrendingTopicsClient.TrendingTopicsApi> trendingApiProvider;

        /**
         * Id 21: factory for the trending topics worker, which pairs the news database with id 22.
         */
        private Provider<WorkerAssistedFactory<TrendingTopicsWorker>> trendingTopicsWorkerFactoryProvider;

        /**
         * Id 23: factory for the weather worker. Like ids 6 and 11, it gets a LocationManager and
         * the id 7 weather APIs.
         */
        private Provider<WorkerAssistedFactory<WeatherService>> weatherServiceFactoryProvider;

        /** The old reader's periodic feed sync, which the news settings schedule. */
        private Provider<WorkerAssistedFactory<com.belmerix.news.lib.service.SyncFeedsWorker>> syncFeedsWorkerFactoryProvider;

        /**
         * Id 24: one OkHttpClient per graph. Each DefaultShareApiService that the activity
         * component builds reads it.
         */
        private Provider<OkHttpClient> okHttpClientProvider;

        /**
         * Id 25: the search API set, shared by the discover view model and the trending-searches
         * view model.
         */
        private Provider<SearchApis> searchApisProvider;

        /**
         * Id 26: one NewsRepository per graph, built from the Context, the news API service (id
         * 13) and the news database (id 9). Every headline view model shares it.
         */
        private Provider<NewsRepository> newsRepositoryProvider;

        /**
         * Id 27: the share API service from the application module, used by the common share view
         * model. The image share activity instead gets a new DefaultShareApiService on each
         * injection.
         */
        private Provider<ShareApiService> shareApiServiceProvider;

        /**
         * Handed to every switching provider and child builder, so that they resolve bindings
         * against this exact graph.
         */
        private final AppComponentImpl self = this;

        /**
         * Module references kept for the switching provider and for the uncached getters. Those
         * call module factory methods each time a binding is needed instead of holding results.
         */
        private final CpaOffersApplicationModule cpaOffersModule;

        private final ApplicationContextModule contextModule;

        private final SettingsModule settingsModule;

        private final GeolocationModule locationModule;

        private final WeatherApisModule weatherApisModule;

        private final NewsDataModule newsDataModule;

        private final NewsCatcherDataSourceProvider newsCatcherModule;

        private final TrendingApiModule trendingApiModule;

        private final ImageLoaderFactory imageLoaderModule;

        private final UserDatabaseModule userDataModule;

        private final ApplicationModule applicationModule;

        private final GamesModule gamesModule;

        private final SearchApisFactory searchApisModule;

        /**
         * Resolves the games repository from a games database that getGamesDatabase fetches on
         * every call. Nothing in this class caches either one, so each GameStartDelegate asks
         * again.
         */
        private GameDao getGamesRepository() {
            return GamesRepositoryFactory.provideGamesRepository(gamesModule, getGamesDatabase());
        }

        /**
         * Called by getGamesRepository each time. It passes the application Context to the games
         * module's database factory.
         */
        private GamesDatabase getGamesDatabase() {
            return GamesDatabaseFactory.provideGamesDatabase(gamesModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
        }

        /**
         * Built on every call from the Context. getLocationManager and the location-select view
         * model each receive their own result from the factory.
         */
        private GeolocationService getGeolocationService() {
            return GeolocationServiceFactory.provideGeolocationService(locationModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
        }

        /**
         * Assigns every cached provider field. Each provider stores only the component and an id,
         * and reads other fields only when get() runs. So the order here, such as id 4 before id 3
         * or id 14 before id 13, does not matter as long as every field is set before the first
         * get(). That holds because this runs inside the constructor.
         */
        private void initialize(final ApplicationContextModule contextModule,
                final ApplicationModule applicationModule, final SearchApisFactory searchApisModule,
                final ImageLoaderFactory imageLoaderModule, final CpaOffersApplicationModule cpaOffersModule,
                final GamesModule gamesModule, final GeolocationModule locationModule,
                final NewsCatcherDataSourceProvider newsCatcherModule,
                final NewsDataModule newsDataModule, final SettingsModule settingsModule,
                final TrendingApiModule trendingApiModule, UserDatabaseModule userDataModuleProvider,
                WeatherApisModule weatherApisModuleProvider) {
            // DoubleCheck caches the first result and locks while creating it. That keeps one
            // instance of each wrapped binding per graph even if threads race on the first get().
            this.appHelperProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 0));
            this.preferenceStoreProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 1));
            // SingleCheck caches without locking. A race on the first get() can build the factory
            // more than once, and these factories hold no state besides the component reference.
            this.adjustConversionWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 2));
            // DoubleCheck on the database: the first worker or caller that needs id 4 triggers the
            // single construction.
            this.cpaOfferDatabaseProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 4));
            this.cpaOfferInstalledWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 3));
            this.cpaOffersSyncWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 5));
            this.weatherApisProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 7));
            this.currentConditionsWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 6));
            this.newsDatabaseProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 9));
            this.localTopicWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 8));
            this.mobileWebPushWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 10));
            this.newsClockWeatherWidgetWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 11));
            // The client of id 14 is cached here before id 13, but id 13's first get() would
            // trigger it either way.
            this.newsCatcherConfigProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 14));
            this.newsApiClientProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 13));
            this.newsClockWidgetWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 12));
            this.newsTopicSyncWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 15));
            this.newsTopicsSyncWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 16));
            this.newsV3MigrationWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 17));
            this.notificationServiceFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 18));
            this.oneSignalInitWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 19));
            this.serverValuesWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 20));
            this.trendingApiProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 22));
            this.trendingTopicsWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 21));
            this.weatherServiceFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 23));
            this.okHttpClientProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 24));
            this.searchApisProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 25));
            this.newsRepositoryProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 26));
            this.shareApiServiceProvider = DoubleCheck.provider(new AppSwitchingProvider<>(self, 27));
            // Id 28 is the highest provider id. AppSwitchingProvider throws AssertionError for
            // anything above it, so a new binding needs both a new case and a field assigned here.
            this.syncFeedsWorkerFactoryProvider = SingleCheck.provider(new AppSwitchingProvider<>(self, 28));
        }

        /**
         * Fills HubLauncherApp's members: a HiltWorkerFactory over a freshly built worker map, a
         * new InstallReferrerService, the shared AppExecutors (id 1) and Settings from the
         * settings module. The worker factory must be in place before WorkManager is set up with
         * it, or workers needing injected dependencies cannot be created.
         */
        private HubLauncherApp injectHubLauncherApp(HubLauncherApp instance) {
            HubLauncherAppInjector.injectWorkerFactory(instance, getHiltWorkerFactory());
            HubLauncherAppInjector.injectInstallReferrerService(instance, getInstallReferrerService());
            HubLauncherAppInjector.injectAppExecutors(instance, preferenceStoreProvider.get());
            HubLauncherAppInjector.injectSettings(instance, getSettings());
            return instance;
        }

        /**
         * Created fresh on each call with the application Context; only injectHubLauncherApp calls
         * it.
         */
        private InstallReferrerService getInstallReferrerService() {
            return new InstallReferrerService(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
        }

        /**
         * Builds a LocationManager from the location module, the Context and a fresh
         * GeolocationService on every call. Workers, view models and activities that ask for one
         * each get the factory's own result, since nothing here caches it.
         */
        @Override
        public LocationManager getLocationManager() {
            return LocationManagerFactory.provideLocationManager(locationModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), getGeolocationService());
        }

        /**
         * Returns the feed DAO of the RSS feed database, obtained through its companion
         * getInstance with the application Context. The feed view models, the feed notification
         * activity and the sync worker repeat this same lookup.
         */
        @Override
        public com.belmerix.news.lib.data.FeedDao getSavedArticleStore() {
            return com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(contextModule)).getFeedDao();
        }

        // Worker factories keyed by the worker's class name.
        private Map getWorkerFactoryMap() {
            // Each key must be exactly the worker's fully qualified class name, because
            // HiltWorkerFactory matches on that name. Renaming or moving a worker class without
            // changing its string leaves that worker without a factory from this map. The values
            // are the cached providers, so rebuilding the map still reuses the same factories.
            // ImmutableMap's build() throws IllegalArgumentException if two entries share a key.
            return ImmutableMap.builderWithExpectedSize(16).put("com.belmerix.launcher3.services.AdjustConversionWorker", adjustConversionWorkerFactoryProvider).put("com.belmerix.apps.cpa.receivers.CpaOfferInstalledWorker", cpaOfferInstalledWorkerFactoryProvider).put("com.belmerix.apps.cpa.service.CpaOffersSyncWorker", cpaOffersSyncWorkerFactoryProvider).put("com.belmerix.news.lib.worker.CurrentConditionsWorker", currentConditionsWorkerFactoryProvider).put("com.belmerix.news.lib.worker.LocalTopicWorker", localTopicWorkerFactoryProvider).put("com.belmerix.spoco.push.MobileWebPushWorker", mobileWebPushWorkerFactoryProvider).put("com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWeatherWidgetWorker", newsClockWeatherWidgetWorkerFactoryProvider).put("com.belmerix.news.lib.ui.appwidget.newsclock.NewsClockWidgetWorker", newsClockWidgetWorkerFactoryProvider).put("com.belmerix.news.lib.data.news.workers.NewsTopicSyncWorker", newsTopicSyncWorkerFactoryProvider).put("com.belmerix.news.lib.data.news.workers.NewsTopicsSyncWorker", newsTopicsSyncWorkerFactoryProvider).put("com.belmerix.news.lib.data.news.migration.NewsV3MigrationWorker", newsV3MigrationWorkerFactoryProvider).put("com.belmerix.news.lib.notification.NotificationService", notificationServiceFactoryProvider).put("com.belmerix.launcher3.push.OneSignalInitWorker", oneSignalInitWorkerFactoryProvider).put("com.belmerix.launcher3.config.ServerValuesWorker", serverValuesWorkerFactoryProvider).put("com.belmerix.news.lib.worker.TrendingTopicsWorker", trendingTopicsWorkerFactoryProvider).put("com.belmerix.launcher3.weather.WeatherService", weatherServiceFactoryProvider).put("com.belmerix.news.lib.service.SyncFeedsWorker", syncFeedsWorkerFactoryProvider).build();
        }

        /**
         * Settings come from the settings module's factory with the Context on each call. The
         * SyncFeedsWorker of id 28 instead uses Settings.Companion.getInstance.
         */
        private Settings getSettings() {
            return SettingsFactory.provideSettings(settingsModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
        }

        /**
         * Looked up on every call. getUserRepository and getNotificationDao each pass their own
         * result to the user data module.
         */
        private UserDatabase getUserDatabase() {
            return UserDatabaseFactory.provideUserDatabase(userDataModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
        }

        /**
         * Public but not an override. It returns the ArticleDao from the user database, which
         * feeds the article-entry, my-news and article view models and the notification and feed
         * notification activities.
         */
        public ArticleDao getUserRepository() {
            return UserRepositoryFactory.provideUserRepository(userDataModule, getUserDatabase());
        }

        /**
         * Called by HubLauncherApp to have its members set. It delegates to injectHubLauncherApp
         * and drops the returned instance.
         */
        @Override
        public void inject(HubLauncherApp app) {
            injectHubLauncherApp(app);
        }

        /**
         * Each call returns a new builder bound to this graph; the caller must pass a Service
         * before build().
         */
        @Override
        public ServiceComponentBuilder getServiceComponentBuilder() {
            return new ServiceComponentBuilderImpl(self);
        }

        /**
         * Topic DAO taken from the shared news database (id 9) through the news data module each
         * time it is requested.
         */
        @Override
        public NewsTopicDao getNewsTopicDao() {
            return NewsTopicDaoFactory.provideNewsTopicDao(newsDataModule, newsDatabaseProvider.get());
        }

        /**
         * A new empty immutable set on every call, so any code that reads this set binding sees no
         * elements.
         */
        @Override
        public Set getEmptySet() {
            return ImmutableSet.of();
        }

        /**
         * Creates a HiltWorkerFactory over a freshly built class-name map on each call. Because
         * the map's values are the cached providers, the worker factories inside are the same
         * objects across calls.
         */
        @Override
        public HiltWorkerFactory getHiltWorkerFactory() {
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(getWorkerFactoryMap());
        }

        /**
         * Returns the cached helper of id 0, so every caller shares one instance.
         */
        @Override
        public CpaSyncHelper getCpaSyncHelper() {
            return appHelperProvider.get();
        }

        /**
         * Calls the image loader factory with the Context each time; this class keeps no
         * ImageLoader of its own.
         */
        @Override
        public ImageLoader getImageLoader() {
            return ImageLoaderProvider.provideImageLoader(imageLoaderModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule));
        }

        /**
         * Notification DAO from the user database. getUserDatabase runs again here, so sharing of
         * the database instance depends on the factory it calls.
         */
        @Override
        public NotificationDao getNotificationDao() {
            return UserDaoFactory.provideUserDao(userDataModule, getUserDatabase());
        }

        /**
         * Source DAO from the shared news database, looked up per request like the topic and
         * article DAOs.
         */
        @Override
        public NewsSourceDao getNewsSourceDao() {
            return NewsSourceDaoFactory.provideNewsSourceDao(newsDataModule, newsDatabaseProvider.get());
        }

        /**
         * No members are set on this receiver, so the call returns at once.
         */
        @Override
        public void injectNotificationActionReceiver(
                NotificationActionReceiver notificationActionReceiver) {
        }

        /** The old reader's dismiss receiver has no injected members either. */
        @Override
        public void injectFeedArticleNotificationReceiver(
                com.belmerix.news.lib.service.FeedArticleNotificationReceiver feedArticleNotificationReceiver) {
        }

        /**
         * Article DAO from the shared news database. Workers call this inside create(), so each
         * worker gets a DAO looked up when it is built.
         */
        @Override
        public NewsArticleDao getNewsArticleDao() {
            return NewsArticleDaoFactory.provideNewsArticleDao(newsDataModule, newsDatabaseProvider.get());
        }

        /**
         * Each call makes a new retained-component builder; a SavedStateHandleHolder must be set
         * before build().
         */
        @Override
        public ActivityRetainedComponentBuilder getActivityRetainedComponentBuilder() {
            return new ActivityRetainedComponentBuilderImpl(self);
        }

        /**
         * Stores all thirteen modules, then calls initialize. The providers read these final
         * fields only inside get(), so the fields must be set before any provider is used.
         */
        private AppComponentImpl(ApplicationContextModule contextModule,
                ApplicationModule applicationModule, SearchApisFactory searchApisModule, ImageLoaderFactory imageLoaderModule, CpaOffersApplicationModule cpaOffersModule, GamesModule gamesModule, GeolocationModule locationModule, NewsCatcherDataSourceProvider newsCatcherModule, final NewsDataModule newsDataModule, SettingsModule settingsModule, TrendingApiModule trendingApiModule, UserDatabaseModule userDataModule, WeatherApisModule weatherApisModule) {
            this.cpaOffersModule = cpaOffersModule;
            this.contextModule = contextModule;
            this.settingsModule = settingsModule;
            this.locationModule = locationModule;
            this.weatherApisModule = weatherApisModule;
            this.newsDataModule = newsDataModule;
            this.newsCatcherModule = newsCatcherModule;
            this.trendingApiModule = trendingApiModule;
            this.imageLoaderModule = imageLoaderModule;
            this.userDataModule = userDataModule;
            this.applicationModule = applicationModule;
            this.gamesModule = gamesModule;
            this.searchApisModule = searchApisModule;

            // Runs after every module field is assigned, so a provider called during construction
            // would already find its module.
            initialize(contextModule, applicationModule, searchApisModule, imageLoaderModule, cpaOffersModule, gamesModule, locationModule, newsCatcherModule, newsDataModule, settingsModule, trendingApiModule, userDataModule, weatherApisModule);
        }

        // Creates the binding selected by id.
        private static final class AppSwitchingProvider<T> implements Provider<T> {
            /**
             * The graph this provider reads at get() time. The provider itself never caches; the
             * DoubleCheck or SingleCheck wrapped around it does.
             */
            private final AppComponentImpl appComponent;

            /**
             * Chooses the case in get(). It must equal the id used for the field in initialize;
             * for example, the news database field must get id 9.
             */
            private final int id;

            AppSwitchingProvider(AppComponentImpl appComponent, int id) {
                this.appComponent = appComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Each case builds one binding through a module factory, a constructor or an
                // anonymous WorkerAssistedFactory. Links to other bindings go through
                // appComponent's cached fields; case 13, for instance, calls the id 14 field's
                // get().
                switch (id) {
                    case 0:
                        // Uses the Application, not the plain Context, from the context module.
                        return (T) AppHelperFactory.provideAppHelper(appComponent.cpaOffersModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule));

                    case 1:
                        return (T) PreferenceStoreFactory.providePreferenceStore(appComponent.settingsModule);

                    case 2:
                        // A factory with no injected dependencies: the worker gets only the
                        // Context and parameters that WorkManager supplies to create().
                        return (T) new WorkerAssistedFactory<AdjustConversionWorker>() {
                            @Override
                            public AdjustConversionWorker create(Context context,
                                    WorkerParameters workerParams) {
                                return new AdjustConversionWorker(context, workerParams);
                            }
                        };

                    case 3:
                        return (T) new WorkerAssistedFactory<CpaOfferInstalledWorker>() {
                            @Override
                            public CpaOfferInstalledWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // The database is read when WorkManager asks for a worker, not
                                // when the factory is built. If nothing else has used id 4 yet,
                                // the first worker created triggers case 4.
                                return new CpaOfferInstalledWorker(context, workerParams, appComponent.cpaOfferDatabaseProvider.get());
                            }
                        };

                    case 4:
                        // Like case 0, this uses the Application from the context module.
                        // DoubleCheck on the id 4 field keeps the database single.
                        return (T) CpaDatabaseFactory.provideCpaDatabase(appComponent.cpaOffersModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule));

                    case 5:
                        return (T) new WorkerAssistedFactory<CpaOffersSyncWorker>() {
                            @Override
                            public CpaOffersSyncWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // Both dependencies are cached singletons (ids 4 and 0), so every
                                // sync worker shares one database and one helper.
                                return new CpaOffersSyncWorker(context, workerParams, appComponent.cpaOfferDatabaseProvider.get(), appComponent.appHelperProvider.get());
                            }
                        };

                    case 6:
                        return (T) new WorkerAssistedFactory<CurrentConditionsWorker>() {
                            @Override
                            public CurrentConditionsWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // getLocationManager is not cached, so each worker instance gets
                                // its own LocationManager while sharing the weather APIs of id 7.
                                return new CurrentConditionsWorker(context, workerParams, appComponent.getLocationManager(), appComponent.weatherApisProvider.get());
                            }
                        };

                    case 7:
                        // Built from the Application; DoubleCheck on the id 7 field keeps it to
                        // one instance per graph.
                        return (T) WeatherApisModule_ProvideWeatherApisFactory.provideWeatherApis(appComponent.weatherApisModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.contextModule));

                    case 8:
                        return (T) new WorkerAssistedFactory<LocalTopicWorker>() {
                            @Override
                            public LocalTopicWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // The news database is cached (id 9), but the LocationManager is
                                // built anew for each worker.
                                return new LocalTopicWorker(context, workerParams, appComponent.newsDatabaseProvider.get(), appComponent.getLocationManager());
                            }
                        };

                    case 9:
                        // The news database uses the Context, while the CPA database in case 4
                        // uses the Application; both come from the same context module.
                        return (T) NewsDatabaseFactory.provideNewsDatabase(appComponent.newsDataModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 10:
                        return (T) new WorkerAssistedFactory<MobileWebPushWorker>() {
                            @Override
                            public MobileWebPushWorker create(Context context,
                                    WorkerParameters workerParams) {
                                return new MobileWebPushWorker(context, workerParams);
                            }
                        };

                    case 11:
                        return (T) new WorkerAssistedFactory<NewsClockWeatherWidgetWorker>() {
                            @Override
                            public NewsClockWeatherWidgetWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // Same construction as cases 6 and 23: a new LocationManager with
                                // the shared weather APIs.
                                return new NewsClockWeatherWidgetWorker(context, workerParams, appComponent.getLocationManager(), appComponent.weatherApisProvider.get());
                            }
                        };

                    case 12:
                        return (T) new WorkerAssistedFactory<NewsClockWidgetWorker>() {
                            @Override
                            public NewsClockWidgetWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // Gets the shared news API service plus article and topic DAOs
                                // looked up at the moment the worker is created.
                                return new NewsClockWidgetWorker(context, workerParams, appComponent.newsApiClientProvider.get(), appComponent.getNewsArticleDao(), appComponent.getNewsTopicDao());
                            }
                        };

                    case 13:
                        // Depends on case 14. The first get() of id 13 triggers id 14 if it has
                        // not run, so the client always exists before the service that wraps it.
                        return (T) ApiServiceFactory.provideService(appComponent.newsCatcherModule, appComponent.newsCatcherConfigProvider.get());

                    case 14:
                        // The client is built from the news module and the Context; its only
                        // consumers are id 13 and the view model component's data sources.
                        return (T) ClientFactory.provideClient(appComponent.newsCatcherModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 15:
                        return (T) new WorkerAssistedFactory<NewsTopicSyncWorker>() {
                            @Override
                            public NewsTopicSyncWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // Same three dependencies as the clock widget worker in case 12.
                                return new NewsTopicSyncWorker(context, workerParams, appComponent.newsApiClientProvider.get(), appComponent.getNewsArticleDao(), appComponent.getNewsTopicDao());
                            }
                        };

                    case 16:
                        return (T) new WorkerAssistedFactory<NewsTopicsSyncWorker>() {
                            @Override
                            public NewsTopicsSyncWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // Identical wiring to cases 12 and 15; only the worker class
                                // differs.
                                return new NewsTopicsSyncWorker(context, workerParams, appComponent.newsApiClientProvider.get(), appComponent.getNewsArticleDao(), appComponent.getNewsTopicDao());
                            }
                        };

                    case 17:
                        return (T) new WorkerAssistedFactory<NewsV3MigrationWorker>() {
                            @Override
                            public NewsV3MigrationWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // Needs only the source DAO, looked up when the worker is created.
                                return new NewsV3MigrationWorker(context, workerParams, appComponent.getNewsSourceDao());
                            }
                        };

                    case 18:
                        return (T) new WorkerAssistedFactory<NotificationService>() {
                            @Override
                            public NotificationService create(Context context,
                                    WorkerParameters workerParams) {
                                // Gets four DAOs: article, topic and source from the news
                                // database, and notifications from the user database. Each is
                                // looked up when the worker is created.
                                return new NotificationService(context, workerParams, appComponent.getNewsArticleDao(), appComponent.getNewsTopicDao(), appComponent.getNewsSourceDao(), appComponent.getNotificationDao());
                            }
                        };

                    case 19:
                        return (T) new WorkerAssistedFactory<OneSignalInitWorker>() {
                            @Override
                            public OneSignalInitWorker create(Context context,
                                    WorkerParameters workerParams) {
                                return new OneSignalInitWorker(context, workerParams);
                            }
                        };

                    case 20:
                        return (T) new WorkerAssistedFactory<ServerValuesWorker>() {
                            @Override
                            public ServerValuesWorker create(Context context,
                                    WorkerParameters workerParams) {
                                return new ServerValuesWorker(context, workerParams);
                            }
                        };

                    case 21:
                        return (T) new WorkerAssistedFactory<TrendingTopicsWorker>() {
                            @Override
                            public TrendingTopicsWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // Pairs the shared news database with the trending API of id 22.
                                // The first such worker therefore triggers both cached bindings.
                                return new TrendingTopicsWorker(context, workerParams, appComponent.newsDatabaseProvider.get(), appComponent.trendingApiProvider.get());
                            }
                        };

                    case 22:
                        // The trending API comes from a static call on ComponentProvider with the
                        // trending module and the Context.
                        return (T) ComponentProvider.proxyProvideTrendingTopicsApi(appComponent.trendingApiModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 23:
                        return (T) new WorkerAssistedFactory<WeatherService>() {
                            @Override
                            public WeatherService create(Context context,
                                    WorkerParameters workerParams) {
                                // Same inputs as cases 6 and 11, with a LocationManager built per
                                // worker.
                                return new WeatherService(context, workerParams, appComponent.getLocationManager(), appComponent.weatherApisProvider.get());
                            }
                        };

                    case 24:
                        // The HTTP client is built from the application module and the Context;
                        // DoubleCheck on id 24 keeps it single.
                        return (T) ApplicationModule_ProvidesOkHttpClientFactory.providesOkHttpClient(appComponent.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 25:
                        // Search APIs come from the search module with the Context; id 25's
                        // DoubleCheck keeps one instance.
                        return (T) SearchApisProvider.provideSearchApis(appComponent.searchApisModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 26:
                        // Constructed directly instead of through a module, from the Context, the
                        // news API service (id 13) and the news database (id 9). Resolving it
                        // first therefore also triggers ids 13, 14 and 9.
                        return (T) new NewsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.newsApiClientProvider.get(), appComponent.newsDatabaseProvider.get());

                    case 27:
                        // The share API service comes from the application module; DoubleCheck on
                        // id 27 keeps one instance.
                        return (T) ApplicationModule_ProvideShareApiServiceFactory.provideShareApiService(appComponent.applicationModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 28:
                        return (T) new WorkerAssistedFactory<com.belmerix.news.lib.service.SyncFeedsWorker>() {
                            @Override
                            public com.belmerix.news.lib.service.SyncFeedsWorker create(Context context,
                                    WorkerParameters workerParams) {
                                // Uses the Context passed to create(), not the graph's context
                                // module, to reach the feed database and Settings. The feed DAO
                                // and the entry DAO both come from this one database object.
                                com.belmerix.news.lib.data.RssFeedDatabase feeds = com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(context);
                                return new com.belmerix.news.lib.service.SyncFeedsWorker(context, workerParams, Settings.Companion.getInstance(context), feeds.getFeedDao(), feeds.getFeedEntryDao());
                            }
                        };

                    default:
                        // Reached only if an id outside 0 to 28 is passed to the constructor.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Service-scoped component. It fills DAOs into the two widget services and otherwise forwards
     * to the application component.
     */
    private static final class ServiceInjectorImpl extends AbstractServiceComponent {
        private final ServiceInjectorImpl self = this;

        private final AppComponentImpl appComponent;

        /**
         * Passes the topic DAO to injectConfig and the article DAO to injectPreferences. The
         * injector methods decide which member gets which DAO, so a type change on the service
         * side must be matched here.
         */
        private NewsClockWidgetService injectNewsClockWidgetService(
                NewsClockWidgetService instance) {
            NewsClockWidgetServiceInjector.injectConfig(instance, appComponent.getNewsTopicDao());
            NewsClockWidgetServiceInjector.injectPreferences(instance, appComponent.getNewsArticleDao());
            return instance;
        }

        /**
         * Sets the topic and article DAOs on the topic widget service; both are fresh lookups
         * against the shared news database.
         */
        private NewsTopicAppWidgetService injectNewsTopicAppWidgetService(
                NewsTopicAppWidgetService instance) {
            NewsTopicWidgetInjector.injectNewsTopicDao(instance, appComponent.getNewsTopicDao());
            NewsTopicWidgetInjector.injectNewsArticleDao(instance, appComponent.getNewsArticleDao());
            return instance;
        }

        /**
         * The overload is chosen by the static type of the argument and forwards to the private
         * helper.
         */
        @Override
        public void inject(NewsClockWidgetService service) {
            injectNewsClockWidgetService(service);
        }

        @Override
        public void inject(NewsTopicAppWidgetService service) {
            injectNewsTopicAppWidgetService(service);
        }

        /**
         * The Service given to the builder is null-checked there but not kept here, since no
         * binding in this component reads it.
         */
        private ServiceInjectorImpl(AppComponentImpl appComponent,
                Service serviceParam) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Component for one activity across configuration changes. It owns a ConfigLoader and a
     * lifecycle provider, and it is the parent of both the activity component and the view model
     * components.
     */
    private static final class ActivityRetainedComponentImpl extends AppActivityRetainedComponent {
        private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        private final ActivityRetainedComponentImpl self = this;

        private final AppComponentImpl appComponent;

        /**
         * A new ConfigLoader per retained component, passed in by
         * ActivityRetainedComponentBuilderImpl.build().
         */
        private final ConfigLoader retainedModule;

        /**
         * Builds a config result from the loader and the application Context on each call. Only
         * JobsViewModel (view model id 10) uses it.
         */
        private ConfigStore.ConfigResult createConfigResult() {
            return ConfigResultFactory.createConfigResult(retainedModule, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
        }

        /**
         * Only the lifecycle provider is set up here; the holder parameter is taken but not stored
         * by this class.
         */
        private void initialize(final ConfigLoader retainedModule,
                final SavedStateHandleHolder savedStateHandleHolder) {
            // DoubleCheck gives this retained component exactly one ActivityRetainedLifecycle for
            // as long as it lives.
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider(appComponent, self, 0));
        }

        /**
         * Each activity instance gets its own builder with this retained component as its parent.
         * That way its view models and fragments reach the same retained bindings.
         */
        @Override
        public ActivityComponentBuilder getActivityComponentBuilder() {
            return new ActivityComponentBuilderImpl(appComponent, self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Always the same lifecycle object for this retained component, because of the
            // DoubleCheck above.
            return activityRetainedLifecycleProvider.get();
        }

        /**
         * Stores the parent graph and loader before initialize, which needs neither yet but keeps
         * the same order as the other components.
         */
        private ActivityRetainedComponentImpl(AppComponentImpl appComponent,
                ConfigLoader retainedModule, SavedStateHandleHolder savedStateHandleHolder) {
            this.appComponent = appComponent;
            this.retainedModule = retainedModule;
            initialize(retainedModule, savedStateHandleHolder);
        }

        /**
         * Provider for a single binding: 0 is the only valid id, and the lifecycle instance comes
         * from Hilt's lifecycle module.
         */
        private static final class ActivityRetainedLifecycleProvider implements Provider<ActivityRetainedLifecycle> {
            private final AppComponentImpl appComponent;

            private final ActivityRetainedComponentImpl activityRetainedComponent;

            private final int id;

            ActivityRetainedLifecycleProvider(AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public ActivityRetainedLifecycle get() {
                // Rejects any id other than 0 with an AssertionError.
                if (id != 0) {
                    throw new AssertionError(id);
                }
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Component made for each view model that Hilt's factory creates. Its providers build the view
     * models, reaching up to the retained and application components for their dependencies.
     */
    private static final class ViewModelComponentImpl extends AppViewModelComponent {
        /**
         * Ids 0 to 34 follow the order of these fields. Each field's id must match its case in
         * ViewModelSwitchingProvider.get().
         */
        private Provider<ArticleEntryViewModel> articleEntryViewModelProvider;

        private Provider<AppStateViewModel> appStateViewModelProvider;

        private Provider<CollectionWallpapersViewModel> collectionWallpapersViewModelProvider;

        /**
         * Id 3 builds CustomContentViewModel and is keyed under PREFERENCES.
         */
        private Provider<CustomContentViewModel> preferencesViewModelProvider;

        private Provider<DiscoverNewsSourcesViewModel> discoverNewsSourcesViewModelProvider;

        private Provider<DiscoverViewModel> discoverViewModelProvider;

        /**
         * Id 6 holds GamesViewModel2, keyed LAUNCHER_GAMES, which is separate from GamesViewModel
         * at id 7.
         */
        private Provider<GamesViewModel2> launcherGamesViewModelProvider;

        private Provider<GamesViewModel> gamesViewModelProvider;

        private Provider<HeadlineNewsViewModel> headlineNewsViewModelProvider;

        private Provider<AppViewModel> appViewModelProvider;

        private Provider<JobsViewModel> jobsViewModelProvider;

        private Provider<LauncherSearchViewModel> launcherSearchViewModelProvider;

        private Provider<LiveNewsViewModel> liveNewsViewModelProvider;

        private Provider<LocationSelectViewModel> locationSelectViewModelProvider;

        private Provider<MyNewsViewModel> myNewsViewModelProvider;

        private Provider<NewsArticleViewModel> newsArticleViewModelProvider;

        private Provider<NewsPushViewModel> newsPushViewModelProvider;

        private Provider<NewsSourcesViewModel> newsSourcesViewModelProvider;

        private Provider<NewsTrackingViewModel> newsTrackingViewModelProvider;

        /**
         * Id 19 builds ArticleEntryViewModelImpl with the same ArticleDao that id 0 uses.
         */
        private Provider<ArticleEntryViewModelImpl> articleEntryViewModelImplProvider;

        private Provider<SearchNewsArticlesViewModel> searchNewsArticlesViewModelProvider;

        private Provider<ShareViewModel> shareViewModelProvider;

        /**
         * Id 22: the news library's ShareViewModel, a different class from the common
         * ShareViewModel at id 21.
         */
        private Provider<com.belmerix.news.lib.ui.vm.ShareViewModel> newsShareViewModelProvider;

        private Provider<SingleNewsSourceViewModel> singleNewsSourceViewModelProvider;

        private Provider<SingleNewsTopicViewModel> singleNewsTopicViewModelProvider;

        private Provider<TabbedMarketViewModel> tabbedMarketViewModelProvider;

        private Provider<TopStoriesViewModel> topStoriesViewModelProvider;

        private Provider<TrendingSearchesViewModel> trendingSearchesViewModelProvider;

        private Provider<WeatherDetailsViewModel> weatherDetailsViewModelProvider;

        private Provider<WeatherViewModel> weatherViewModelProvider;

        // The old RSS reader's view models (ids 30 to 32); their DAOs come from the feed database.
        private Provider<com.belmerix.news.lib.activity.FeedSearchViewModel> feedSearchViewModelProvider;

        private Provider<com.belmerix.news.lib.fragment.FeedContainerViewModel> feedContainerViewModelProvider;

        private Provider<com.belmerix.news.lib.fragment.MyNewsViewModel> feedsMyNewsViewModelProvider;
        /**
         * Id 33 builds the feed article view model from the feed database's entry DAO.
         */
        private Provider<com.belmerix.news.lib.activity.FeedArticleViewModel> feedArticleViewModelProvider;
        /**
         * Id 34: a third MyNewsViewModel class, mixing the feed DAO with the user database's DAOs.
         */
        private Provider<com.belmerix.news.lib.activity.MyNewsViewModel> articlesMyNewsViewModelProvider;

        private final ViewModelComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * A new repository per call with the application Context; only the collection wallpapers
         * view model uses it.
         */
        private CollectionWallpapersRepository getCollectionWallpapersRepository() {
            return new CollectionWallpapersRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
        }

        /**
         * A new save-image helper per call; only the common share view model (id 21) uses this
         * one.
         */
        private DefaultSaveImageHelper getDefaultSaveImageHelper() {
            return new DefaultSaveImageHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
        }

        /**
         * Same construction as ActivityComponentImpl.createGamesHelper: the Context, the shared
         * AppExecutors and a games repository fetched again for each call.
         */
        private GameStartDelegate createGamesHelper() {
            return new GameStartDelegate(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.preferenceStoreProvider.get(), appComponent.getGamesRepository());
        }

        /**
         * Unlike the application component, these providers are not wrapped in DoubleCheck or
         * SingleCheck, so each get() builds a new view model. Since the component itself exists
         * per view model, Hilt calls get() for only the one view model being created.
         */
        private void initialize(final SavedStateHandle savedStateHandle,
                final ViewModelLifecycle viewModelLifecycleProvider) {
            this.articleEntryViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 0);
            this.appStateViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 1);
            this.collectionWallpapersViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 2);
            this.preferencesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 3);
            this.discoverNewsSourcesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 4);
            this.discoverViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 5);
            this.launcherGamesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 6);
            this.gamesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 7);
            this.headlineNewsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 8);
            this.appViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 9);
            this.jobsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 10);
            this.launcherSearchViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 11);
            this.liveNewsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 12);
            this.locationSelectViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 13);
            this.myNewsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 14);
            this.newsArticleViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 15);
            this.newsPushViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 16);
            this.newsSourcesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 17);
            this.newsTrackingViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 18);
            this.articleEntryViewModelImplProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 19);
            this.searchNewsArticlesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 20);
            this.shareViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 21);
            this.newsShareViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 22);
            this.singleNewsSourceViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 23);
            this.singleNewsTopicViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 24);
            this.tabbedMarketViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 25);
            this.topStoriesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 26);
            this.trendingSearchesViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 27);
            this.weatherDetailsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 28);
            this.weatherViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 29);
            this.feedSearchViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 30);
            this.feedContainerViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 31);
            this.feedsMyNewsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 32);
            this.feedArticleViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 33);
            this.articlesMyNewsViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 34);
        }

        /**
         * A new data source over the shared id 14 client on each call. The single-source and
         * single-topic view models each get their own.
         */
        private NewsCatcherDataSource getNewsCatcherDataSource() {
            return new NewsCatcherDataSource(appComponent.newsCatcherConfigProvider.get());
        }

        @Override
        public Map getHiltViewModelMap() {
            // Keys are the view models' fully qualified class names as strings. LazyClassKeyMap
            // lets Hilt look entries up by Class. A key that differs from the class name leaves
            // that view model without a provider here.
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(30).put(ViewModelKeys.ARTICLE_ENTRY, articleEntryViewModelProvider).put(ViewModelKeys.APP_STATE, appStateViewModelProvider).put(ViewModelKeys.COLLECTION_WALLPAPERS, collectionWallpapersViewModelProvider).put(ViewModelKeys.PREFERENCES, preferencesViewModelProvider).put(ViewModelKeys.DISCOVER_NEWS_SOURCES, discoverNewsSourcesViewModelProvider).put(ViewModelKeys.DISCOVER, discoverViewModelProvider).put(ViewModelKeys.LAUNCHER_GAMES, launcherGamesViewModelProvider).put(ViewModelKeys.GAMES, gamesViewModelProvider).put(ViewModelKeys.HEADLINE_NEWS, headlineNewsViewModelProvider).put(ViewModelKeys.APP, appViewModelProvider).put(ViewModelKeys.JOBS, jobsViewModelProvider).put(ViewModelKeys.LAUNCHER_SEARCH, launcherSearchViewModelProvider).put(ViewModelKeys.LIVE_NEWS, liveNewsViewModelProvider).put(ViewModelKeys.LOCATION_SELECT, locationSelectViewModelProvider).put(ViewModelKeys.MY_NEWS, myNewsViewModelProvider).put(ViewModelKeys.NEWS_ARTICLE, newsArticleViewModelProvider).put(ViewModelKeys.NEWS_PUSH, newsPushViewModelProvider).put(ViewModelKeys.NEWS_SOURCES, newsSourcesViewModelProvider).put(ViewModelKeys.NEWS_TRACKING, newsTrackingViewModelProvider).put(ViewModelKeys.ARTICLE_ENTRY_IMPL, articleEntryViewModelImplProvider).put(ViewModelKeys.SEARCH_NEWS_ARTICLES, searchNewsArticlesViewModelProvider).put(ViewModelKeys.SHARE, shareViewModelProvider).put(ViewModelKeys.NEWS_SHARE, newsShareViewModelProvider).put(ViewModelKeys.SINGLE_NEWS_SOURCE, singleNewsSourceViewModelProvider).put(ViewModelKeys.SINGLE_NEWS_TOPIC, singleNewsTopicViewModelProvider).put(ViewModelKeys.TABBED_MARKET, tabbedMarketViewModelProvider).put(ViewModelKeys.TOP_STORIES, topStoriesViewModelProvider).put(ViewModelKeys.TRENDING_SEARCHES, trendingSearchesViewModelProvider).put(ViewModelKeys.WEATHER_DETAILS, weatherDetailsViewModelProvider).put(ViewModelKeys.WEATHER, weatherViewModelProvider).put(ViewModelKeys.FEED_SEARCH, feedSearchViewModelProvider).put(ViewModelKeys.FEED_CONTAINER, feedContainerViewModelProvider).put(ViewModelKeys.FEEDS_MY_NEWS, feedsMyNewsViewModelProvider).put(ViewModelKeys.FEED_ARTICLE, feedArticleViewModelProvider).put(ViewModelKeys.ARTICLES_MY_NEWS, articlesMyNewsViewModelProvider).build());
        }

        @Override
        public Map getEmptyViewModelMap() {
            // A new empty map for the other map binding Hilt reads, so no view model is registered
            // in it.
            return ImmutableMap.of();
        }

        /**
         * The handle and lifecycle are passed on to initialize; the view models built below take
         * their inputs only from the parent components.
         */
        private ViewModelComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle,
                ViewModelLifecycle viewModelLifecycleProvider) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            initialize(savedStateHandle, viewModelLifecycleProvider);
        }

        // Creates the view model selected by id.
        private static final class ViewModelSwitchingProvider<T> implements Provider<T> {
            private final AppComponentImpl appComponent;

            private final ActivityRetainedComponentImpl activityRetainedComponent;

            private final ViewModelComponentImpl viewModelComponent;

            /**
             * Must match the position the provider holds in initialize; for example, 15 builds
             * NewsArticleViewModel.
             */
            private final int id;

            ViewModelSwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent,
                    ViewModelComponentImpl viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public T get() {
                // Each case constructs one view model directly. Dependencies come from the
                // application component's cached providers or uncached getters, or from this
                // component's small helper methods.
                switch (id) {
                    case 0:
                        // Article-entry view model over the user database's ArticleDao; case 19
                        // builds its Impl counterpart the same way.
                        return (T) new ArticleEntryViewModel(appComponent.getUserRepository());

                    case 1:
                        return (T) new AppStateViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 2:
                        // Gets a repository from getCollectionWallpapersRepository that exists
                        // only for this view model.
                        return (T) new CollectionWallpapersViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), viewModelComponent.getCollectionWallpapersRepository());

                    case 3:
                        return (T) new CustomContentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 4:
                        return (T) new DiscoverNewsSourcesViewModel(appComponent.getNewsSourceDao());

                    case 5:
                        // Combines the shared search APIs (id 25) with a source DAO looked up now.
                        return (T) new DiscoverViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.searchApisProvider.get(), appComponent.getNewsSourceDao());

                    case 6:
                        // GamesViewModel2 wraps a GameStartDelegate built afresh for this view
                        // model.
                        return (T) new GamesViewModel2(viewModelComponent.createGamesHelper());

                    case 7:
                        return (T) new GamesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 8:
                        // All headline view models share the cached NewsRepository of id 26.
                        return (T) new HeadlineNewsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.newsRepositoryProvider.get(), appComponent.getNewsTopicDao());

                    case 9:
                        return (T) new AppViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 10:
                        // The only view model that uses the retained component: its config result
                        // comes from that component's ConfigLoader.
                        return (T) new JobsViewModel(appComponent.getLocationManager(), activityRetainedComponent.createConfigResult());

                    case 11:
                        return (T) new LauncherSearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 12:
                        return (T) new LiveNewsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 13:
                        // Gets its own GeolocationService from the application component's
                        // uncached getter.
                        return (T) new LocationSelectViewModel(appComponent.getGeolocationService());

                    case 14:
                        // Takes three data sources: the source DAO from the news database, plus
                        // the ArticleDao and the notification DAO from the user database.
                        return (T) new MyNewsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.getNewsSourceDao(), appComponent.getUserRepository(), appComponent.getNotificationDao());

                    case 15:
                        // A new ReaderModeParser per view model, next to the shared news database;
                        // case 33 also makes its own parser.
                        return (T) new NewsArticleViewModel(appComponent.getUserRepository(), appComponent.newsDatabaseProvider.get(), new ReaderModeParser());

                    case 16:
                        return (T) new NewsPushViewModel(appComponent.newsDatabaseProvider.get());

                    case 17:
                        return (T) new NewsSourcesViewModel(appComponent.getNewsSourceDao());

                    case 18:
                        return (T) new NewsTrackingViewModel(appComponent.getNewsTopicDao(), appComponent.getNewsArticleDao());

                    case 19:
                        return (T) new ArticleEntryViewModelImpl(appComponent.getUserRepository());

                    case 20:
                        // Searches through the shared news API service of id 13.
                        return (T) new SearchNewsArticlesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.newsApiClientProvider.get());

                    case 21:
                        // The share API service is the shared id 27 instance, while the save-image
                        // helper is made fresh.
                        return (T) new ShareViewModel(appComponent.shareApiServiceProvider.get(), viewModelComponent.getDefaultSaveImageHelper());

                    case 22:
                        // A different class from case 21 despite the same simple name; it needs
                        // only the Context.
                        return (T) new com.belmerix.news.lib.ui.vm.ShareViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 23:
                        // Cases 23 and 24 each get a separate data source, both wrapping the
                        // shared id 14 client.
                        return (T) new SingleNewsSourceViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), viewModelComponent.getNewsCatcherDataSource());

                    case 24:
                        return (T) new SingleNewsTopicViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), viewModelComponent.getNewsCatcherDataSource());

                    case 25:
                        return (T) new TabbedMarketViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 26:
                        return (T) new TopStoriesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));

                    case 27:
                        // Uses only the search APIs of id 25, the same instance the discover view
                        // model gets.
                        return (T) new TrendingSearchesViewModel(appComponent.searchApisProvider.get());

                    case 28:
                        // Both weather view models (cases 28 and 29) take the Context, a new
                        // LocationManager and the shared weather APIs.
                        return (T) new WeatherDetailsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.getLocationManager(), appComponent.weatherApisProvider.get());

                    case 29:
                        return (T) new WeatherViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.getLocationManager(), appComponent.weatherApisProvider.get());

                    case 30:
                        // The feed view models in cases 30 to 34 reach the RSS feed database
                        // through its companion getInstance each time they need a DAO.
                        return (T) new com.belmerix.news.lib.activity.FeedSearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule)).getFeedDao());

                    case 31:
                        // Calls getInstance three times: once for the repository's entry DAO, once
                        // for the view model's own entry DAO and once for the feed DAO. Whether
                        // all three return the same database is decided by getInstance.
                        return (T) new com.belmerix.news.lib.fragment.FeedContainerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), new com.belmerix.news.lib.data.feed.RssFeedRepository(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule)).getFeedEntryDao()), com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule)).getFeedEntryDao(), com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule)).getFeedDao());

                    case 32:
                        // Takes the entry DAO and the feed DAO, each from its own getInstance
                        // call.
                        return (T) new com.belmerix.news.lib.fragment.MyNewsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule)).getFeedEntryDao(), com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule)).getFeedDao());

                    case 33:
                        // Builds its own ReaderModeParser and reads entries through the feed
                        // database's entry DAO.
                        return (T) new com.belmerix.news.lib.activity.FeedArticleViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), new ReaderModeParser(), com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule)).getFeedEntryDao());

                    case 34:
                        // Mixes the feed DAO with the user database's ArticleDao and notification
                        // DAO.
                        return (T) new com.belmerix.news.lib.activity.MyNewsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule)).getFeedDao(), appComponent.getUserRepository(), appComponent.getNotificationDao());

                    default:
                        // Reached only if an id outside 0 to 34 is passed to the constructor.
                        throw new AssertionError(id);
                }
            }
        }

        /**
         * Class-name strings used as keys in getHiltViewModelMap. Each must equal the fully
         * qualified class name of the view model its provider builds, and ActivityViewModelKeys
         * repeats the same strings.
         */
        private static abstract class ViewModelKeys {
            static String ARTICLE_ENTRY = "com.belmerix.news.lib.ui.vm.ArticleEntryViewModel";

            static String ARTICLE_ENTRY_IMPL = "app.core.ArticleEntryViewModelImpl";

            static String APP_STATE = "app.core.AppStateViewModel";

            static String NEWS_PUSH = "com.belmerix.news.lib.ui.activity.keyguard.NewsPushViewModel";

            /**
             * MY_NEWS, FEEDS_MY_NEWS and ARTICLES_MY_NEWS name three different MyNewsViewModel
             * classes in three packages, so the keys stay distinct.
             */
            static String MY_NEWS = "com.belmerix.news.lib.ui.vm.MyNewsViewModel";

            static String SINGLE_NEWS_TOPIC = "com.belmerix.news.lib.ui.activity.SingleNewsTopicViewModel";

            static String NEWS_SOURCES = "com.belmerix.news.lib.ui.vm.NewsSourcesViewModel";

            static String LIVE_NEWS = "com.belmerix.news.lib.activity.LiveNewsViewModel";

            static String TRENDING_SEARCHES = "com.belmerix.news.lib.ui.vm.TrendingSearchesViewModel";

            static String DISCOVER = "com.belmerix.news.lib.ui.activity.discover.DiscoverViewModel";

            static String DISCOVER_NEWS_SOURCES = "com.belmerix.news.lib.ui.activity.discover.DiscoverNewsSourcesViewModel";

            static String APP = "app.core.AppViewModel";

            static String SEARCH_NEWS_ARTICLES = "com.belmerix.news.lib.ui.activity.SearchNewsArticlesViewModel";

            /**
             * Same simple name as SHARE but a different package, so the two share view models
             * never collide in the map.
             */
            static String NEWS_SHARE = "com.belmerix.news.lib.ui.vm.ShareViewModel";

            static String COLLECTION_WALLPAPERS = "com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel";

            static String SINGLE_NEWS_SOURCE = "com.belmerix.news.lib.ui.activity.SingleNewsSourceViewModel";

            static String WEATHER = "com.belmerix.launcher3.weather.vm.WeatherViewModel";

            static String FEED_SEARCH = "com.belmerix.news.lib.activity.FeedSearchViewModel";

            static String FEED_CONTAINER = "com.belmerix.news.lib.fragment.FeedContainerViewModel";

            static String FEEDS_MY_NEWS = "com.belmerix.news.lib.fragment.MyNewsViewModel";

            static String FEED_ARTICLE = "com.belmerix.news.lib.activity.FeedArticleViewModel";

            static String ARTICLES_MY_NEWS = "com.belmerix.news.lib.activity.MyNewsViewModel";


            /**
             * PREFERENCES names CustomContentViewModel, the class that provider id 3 builds.
             */
            static String PREFERENCES = "com.belmerix.news.lib.activity.CustomContentViewModel";

            static String JOBS = "com.belmerix.news.lib.ui.activity.jobs.JobsViewModel";

            static String GAMES = "com.belmerix.news.lib.ui.activity.games.GamesViewModel";

            static String HEADLINE_NEWS = "com.belmerix.news.lib.ui.activity.custom.fragment.headlines.HeadlineNewsViewModel";

            static String TOP_STORIES = "com.belmerix.launcher3.news.TopStoriesViewModel";

            static String LAUNCHER_SEARCH = "com.belmerix.launcher3.search.LauncherSearchViewModel";

            static String WEATHER_DETAILS = "com.belmerix.news.lib.ui.activity.weather.WeatherDetailsViewModel";

            static String SHARE = "com.belmerix.common_library.share.ShareViewModel";

            static String NEWS_TRACKING = "app.core.NewsTrackingViewModel";

            static String LOCATION_SELECT = "com.belmerix.launcher3.activity.LocationSelectViewModel";

            static String TABBED_MARKET = "com.belmerix.apps.cpa.ui.TabbedMarketViewModel";

            static String NEWS_ARTICLE = "com.belmerix.news.lib.ui.activity.article.NewsArticleViewModel";

            /**
             * LAUNCHER_GAMES names GamesViewModel2 in this package, which provider id 6 builds.
             */
            static String LAUNCHER_GAMES = "app.core.GamesViewModel2";
        }
    }

    /**
     * Per-activity component. It builds activity-bound helpers from the Activity it holds, fills
     * members on the listed activities and creates the fragment, view and view model builders
     * beneath it.
     */
    private static final class ActivityComponentImpl extends HiltActivityComponent {
        private final ActivityComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityProvidesModule activityModule;

        /**
         * The Activity passed to the builder. The alert presenter, consent manager, launcher
         * prompt, permission requester, share coordinator and analytics service all use it rather
         * than the application Context.
         */
        private final Activity activity;

        private final ConsentManagerFactory consentModule;

        private final ActivityHelperFactory permissionRequesterModule;

        /**
         * A new AlertPresenter per call from the activity module; the share fragment asks for one
         * each time it is injected.
         */
        private AlertPresenter getAlertPresenter() {
            return ActivityProvidesModule_ProvideAlertPresenterFactory.provideAlertPresenter(activityModule, activity);
        }

        /**
         * Created on each call from the consent module and the Activity; every launcher-style
         * activity gets its own.
         */
        private Checkable2 getConsentManager() {
            return ActivityComponentFactory.createComponent(consentModule, activity);
        }

        /**
         * Uses only the application Context. The single-category activity and both tabbed market
         * fragments each get their own handler.
         */
        private CpaOfferClickHandler getCpaOfferClickHandler() {
            return new CpaOfferClickHandler(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
        }

        /**
         * Created per call from the Activity; both launcher activities receive one.
         */
        private DefaultLauncherPrompt getDefaultLauncherPrompt() {
            return LauncherUtilsFactory.createLauncherUtils(activity);
        }

        /**
         * A new save-image helper per call, given to the share fragment through the fragment
         * component.
         */
        private DefaultSaveImageHelper getSaveImageHelper() {
            return new DefaultSaveImageHelper(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
        }

        /**
         * Builds a new share API service over the shared OkHttpClient (id 24) each call.
         */
        private DefaultShareApiService getShareApiService() {
            return new DefaultShareApiService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.okHttpClientProvider.get());
        }

        /**
         * Same construction as in the view model component. Each game activity gets its own
         * delegate but shares AppExecutors.
         */
        private GameStartDelegate createGamesHelper() {
            return new GameStartDelegate(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule), appComponent.preferenceStoreProvider.get(), appComponent.getGamesRepository());
        }

        /**
         * ActivityPickerActivity, HubActivity, HubLauncher and NewsHubLauncher all receive a
         * consent manager and a permission requester through the shared ActivityInjector.
         */
        private ActivityPickerActivity injectActivityPickerActivity(ActivityPickerActivity instance) {
            ActivityInjector.injectConsentManager(instance, getConsentManager());
            ActivityInjector.injectPermissionRequester(instance, getPermissionRequester());
            return instance;
        }

        /**
         * Gets a LocationManager, an analytics service and a permission requester, each built just
         * for this injection.
         */
        private CustomContentActivity injectCustomContentActivity(CustomContentActivity instance) {
            CustomContentInjector.injectLocationManager(instance, appComponent.getLocationManager());
            CustomContentInjector.injectNewsAnalyticsService(instance, createNewsAnalyticsService());
            CustomContentInjector.injectPermissionRequester(instance, getPermissionRequester());
            return instance;
        }

        /**
         * Each game activity class has its own injector, but all three receive a fresh
         * GameStartDelegate.
         */
        private GameStartActivity injectGameStartActivity(GameStartActivity instance) {
            GameStartActivityMembersInjector.injectGameStartField(instance, createGamesHelper());
            return instance;
        }

        private GamesCategoryActivity injectGamesCategoryActivity(GamesCategoryActivity instance) {
            GamesCategoryActivityInjector.injectLoader(instance, createGamesHelper());
            return instance;
        }

        private GamesListActivity injectGamesListActivity(GamesListActivity instance) {
            GamesListActivityMembersInjector.injectListener(instance, createGamesHelper());
            return instance;
        }

        private HubActivity injectHubActivity(HubActivity instance) {
            ActivityInjector.injectConsentManager(instance, getConsentManager());
            ActivityInjector.injectPermissionRequester(instance, getPermissionRequester());
            return instance;
        }

        /**
         * HubLauncher gets the two ActivityInjector members plus a default-launcher prompt;
         * NewsHubLauncher repeats these and adds an analytics service.
         */
        private HubLauncher injectHubLauncher(HubLauncher instance) {
            ActivityInjector.injectConsentManager(instance, getConsentManager());
            ActivityInjector.injectPermissionRequester(instance, getPermissionRequester());
            HubLauncherMembersInjector.injectDefaultLauncherHelper(instance, getDefaultLauncherPrompt());
            return instance;
        }

        /**
         * The permission service comes straight from the application module's factory, not from a
         * binding in this component.
         */
        private ImageShareActivity injectImageShareMembers(ImageShareActivity instance) {
            ImageShareActivity_MembersInjector.injectApiService(instance, getShareApiService());
            ImageShareActivity_MembersInjector.injectCoordinator(instance, getShareCoordinator());
            ImageShareActivity_MembersInjector.injectImageReadWritePermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponent.applicationModule));
            return instance;
        }

        private LocationSearchActivity injectLocationSearchActivity(LocationSearchActivity instance) {
            LocationSearchInjector.injectLocationManager(instance, appComponent.getLocationManager());
            return instance;
        }

        private NewsClockWidgetActivity injectNewsClockWidgetActivity(NewsClockWidgetActivity instance) {
            NewsClockWidgetActivityInjector.injectNewsTopicDao(instance, appComponent.getNewsTopicDao());
            return instance;
        }

        private NewsHubLauncher injectNewsHubLauncher(NewsHubLauncher instance) {
            ActivityInjector.injectConsentManager(instance, getConsentManager());
            ActivityInjector.injectPermissionRequester(instance, getPermissionRequester());
            HubLauncherMembersInjector.injectDefaultLauncherHelper(instance, getDefaultLauncherPrompt());
            NewsHubInjector.injectNewsAnalyticsService(instance, createNewsAnalyticsService());
            return instance;
        }

        private NewsTopicAppWidgetActivity injectNewsTopicAppWidgetActivity(
                NewsTopicAppWidgetActivity instance) {
            NewsTopicAppWidgetActivityMembersInjector.injectPresenter(instance, appComponent.getNewsTopicDao());
            return instance;
        }

        /**
         * Sets fields directly instead of through an injector. The entry DAO and the source DAO
         * come from one RSS feed database lookup, and the ArticleDao comes from the user database.
         * The three fields must therefore be visible from this package.
         */
        private com.belmerix.news.lib.service.FeedArticleNotificationActivity injectFeedArticleNotificationActivity(
                com.belmerix.news.lib.service.FeedArticleNotificationActivity instance) {
            com.belmerix.news.lib.data.RssFeedDatabase feeds = com.belmerix.news.lib.data.RssFeedDatabase.Companion.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
            instance.feedEntryDao = feeds.getFeedEntryDao();
            instance.newsSourceDao = feeds.getNewsSourceDao();
            instance.articleEntryDao = appComponent.getUserRepository();
            return instance;
        }

        /**
         * Gets the user database's ArticleDao and a source DAO from the news database.
         */
        private NotificationActionActivity injectNotificationActionActivity(
                NotificationActionActivity instance) {
            NotificationInjector.injectUserRepository(instance, appComponent.getUserRepository());
            NotificationInjector.injectNewsSourceDao(instance, appComponent.getNewsSourceDao());
            return instance;
        }

        private SingleCategoryActivity injectSingleCategoryActivity(SingleCategoryActivity instance) {
            SingleCategoryInjector.injectClickHandler(instance, getCpaOfferClickHandler());
            return instance;
        }

        private WeatherDetailsActivity injectWeatherDetailsActivity(WeatherDetailsActivity instance) {
            WeatherDetailsInjector.injectLocationManager(instance, appComponent.getLocationManager());
            return instance;
        }

        /**
         * Built on each call from the Activity and the topic DAO; CustomContentActivity and
         * NewsHubLauncher each get their own.
         */
        private NewsAnalyticsService createNewsAnalyticsService() {
            return new NewsAnalyticsService(activity, appComponent.getNewsTopicDao());
        }

        /**
         * Created per call from the permission-requester module and the Activity.
         */
        private NotificationPermissionRequester getPermissionRequester() {
            return ComponentFactory.createComponent(permissionRequesterModule, activity);
        }

        /**
         * A new coordinator per call from the activity module. The image share activity, crop
         * fragment and share fragment of the same activity each ask the factory separately.
         */
        private ShareCoordinator getShareCoordinator() {
            return ActivityProvidesModule_ProvideShareCoordinatorFactory.provideShareCoordinator(activityModule, activity);
        }

        /**
         * No members are set for this activity, so the call returns at once; the same holds for
         * every other empty inject method here.
         */
        @Override
        public void injectReaderModeActivity(ReaderModeActivity injectedActivity) {
        }

        @Override
        public void inject(GameStartActivity injectedActivity) {
            injectGameStartActivity(injectedActivity);
        }

        @Override
        public void inject(JobsListActivity injectedActivity) {
        }

        @Override
        public void inject(ActivityPickerActivity injectedActivity) {
            injectActivityPickerActivity(injectedActivity);
        }

        @Override
        public void inject(WeatherActivity injectedActivity) {
        }

        @Override
        public void inject(GamesCategoryActivity injectedActivity) {
            injectGamesCategoryActivity(injectedActivity);
        }

        @Override
        public void injectActivity(CustomContentSettingsActivity injectedActivity) {
        }

        @Override
        public void inject(NewsArticleActivity injectedActivity) {
        }

        @Override
        public void inject(SingleCategoryActivity injectedActivity) {
            injectSingleCategoryActivity(injectedActivity);
        }

        @Override
        public void injectWallpaperPreviewActivity(WallpaperPreviewActivity injectedActivity) {
        }

        @Override
        public void inject(JobsSearchActivity injectedActivity) {
        }

        @Override
        public void inject(LiveNewsActivity injectedActivity) {
        }

        @Override
        public void inject(TabbedMarketActivity injectedActivity) {
        }

        @Override
        public void inject(NewsTopicAppWidgetActivity injectedActivity) {
            injectNewsTopicAppWidgetActivity(injectedActivity);
        }

        @Override
        public void inject(NewsClockWidgetActivity injectedActivity) {
            injectNewsClockWidgetActivity(injectedActivity);
        }

        @Override
        public void injectArticleHistoryActivity(ArticleHistoryActivity injectedActivity) {
        }

        @Override
        public void inject(CollectionWallpapersActivity injectedActivity) {
        }

        @Override
        public FragmentComponentBuilder getFragmentComponentBuilder() {
            return new FragmentComponentBuilderImpl(appComponent, activityRetainedComponent, self);
        }

        @Override
        public void inject(PlacesOverlayActivity injectedActivity) {
        }

        @Override
        public void inject(NewsHubLauncher injectedActivity) {
            injectNewsHubLauncher(injectedActivity);
        }

        @Override
        public void inject(LocationSearchActivity injectedActivity) {
            injectLocationSearchActivity(injectedActivity);
        }

        /**
         * Gives Hilt the class-name key set and a new view model component builder whose parent is
         * this activity's retained component. Fragments reuse exactly this through
         * FragmentComponentImpl.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getViewModelFactories() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(appComponent, activityRetainedComponent));
        }

        @Override
        public void injectDiscoverNewsSourcesActivity(DiscoverNewsSourcesActivity injectedActivity) {
        }

        @Override
        public void injectDocCommentsListActivity(DocCommentsListActivity injectedActivity) {
        }

        @Override
        public void injectTopStoriesActivity(TopStoriesActivity injectedActivity) {
        }

        @Override
        public void inject(ReadingListActivity injectedActivity) {
        }

        @Override
        public void injectDiscoverActivity(DiscoverActivity injectedActivity) {
        }

        @Override
        public void inject(SingleNewsSourceActivity injectedActivity) {
        }

        /**
         * Lists the same class names as ViewModelKeys, each paired with a Boolean from its key
         * module's provide() or with Boolean.TRUE. A view model missing from this set is not
         * created through the view model component even if it has a provider.
         */
        public Map getViewModelKeys() {
            // The five feed view model keys at the end use Boolean.TRUE directly instead of a key
            // module call.
            return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(30).put(ActivityViewModelKeys.ARTICLE_ENTRY, Boolean.valueOf(ArticleEntryViewModelKey.provide())).put(ActivityViewModelKeys.APP_STATE, Boolean.valueOf(AppStateViewModelKey.provide())).put(ActivityViewModelKeys.COLLECTION_WALLPAPERS, Boolean.valueOf(CollectionWallpapersViewModelKey.provide())).put(ActivityViewModelKeys.PREFERENCES, Boolean.valueOf(PreferencesViewModelKey.provide())).put(ActivityViewModelKeys.DISCOVER_NEWS_SOURCES, Boolean.valueOf(DiscoverNewsSourcesViewModelKey.provide())).put(ActivityViewModelKeys.DISCOVER, Boolean.valueOf(DiscoverViewModelKey.provide())).put(ActivityViewModelKeys.LAUNCHER_GAMES, Boolean.valueOf(LauncherGamesViewModelKey.provide())).put(ActivityViewModelKeys.GAMES, Boolean.valueOf(GamesViewModelKey.provide())).put(ActivityViewModelKeys.HEADLINE_NEWS, Boolean.valueOf(HeadlineNewsViewModelKey.provide())).put(ActivityViewModelKeys.APP, Boolean.valueOf(AppViewModelKey.provide())).put(ActivityViewModelKeys.JOBS, Boolean.valueOf(JobsViewModelKey.provide())).put(ActivityViewModelKeys.LAUNCHER_SEARCH, Boolean.valueOf(LauncherSearchViewModelKey.provide())).put(ActivityViewModelKeys.LIVE_NEWS, Boolean.valueOf(LiveNewsViewModelKey.provide())).put(ActivityViewModelKeys.LOCATION_SELECT, Boolean.valueOf(LocationSelectViewModelKey.provide())).put(ActivityViewModelKeys.MY_NEWS, Boolean.valueOf(MyNewsViewModelKey.provide())).put(ActivityViewModelKeys.NEWS_ARTICLE, Boolean.valueOf(NewsArticleViewModelKey.provide())).put(ActivityViewModelKeys.NEWS_PUSH, Boolean.valueOf(NewsPushViewModelKey.provide())).put(ActivityViewModelKeys.NEWS_SOURCES, Boolean.valueOf(NewsSourcesViewModelKey.provide())).put(ActivityViewModelKeys.NEWS_TRACKING, Boolean.valueOf(NewsTrackingViewModelKey.provide())).put(ActivityViewModelKeys.ARTICLE_ENTRY_IMPL, Boolean.valueOf(ArticleEntryViewModelImplKey.provide())).put(ActivityViewModelKeys.SEARCH_NEWS_ARTICLES, Boolean.valueOf(SearchNewsArticlesViewModelKey.provide())).put(ActivityViewModelKeys.SHARE, Boolean.valueOf(ShareViewModel_HiltModules.KeyModule.provide())).put(ActivityViewModelKeys.NEWS_SHARE, Boolean.valueOf(NewsShareViewModelKey.provide())).put(ActivityViewModelKeys.SINGLE_NEWS_SOURCE, Boolean.valueOf(SingleNewsSourceViewModelKey.provide())).put(ActivityViewModelKeys.SINGLE_NEWS_TOPIC, Boolean.valueOf(SingleNewsTopicViewModelKey.provide())).put(ActivityViewModelKeys.TABBED_MARKET, Boolean.valueOf(TabbedMarketViewModelKey.provide())).put(ActivityViewModelKeys.TOP_STORIES, Boolean.valueOf(TopStoriesViewModelKey.provide())).put(ActivityViewModelKeys.TRENDING_SEARCHES, Boolean.valueOf(TrendingSearchesViewModelKey.provide())).put(ActivityViewModelKeys.WEATHER_DETAILS, Boolean.valueOf(WeatherDetailsViewModelKey.provide())).put(ActivityViewModelKeys.WEATHER, Boolean.valueOf(WeatherViewModelKey.provide())).put(ActivityViewModelKeys.FEED_SEARCH, Boolean.TRUE).put(ActivityViewModelKeys.FEED_CONTAINER, Boolean.TRUE).put(ActivityViewModelKeys.FEEDS_MY_NEWS, Boolean.TRUE).put(ActivityViewModelKeys.FEED_ARTICLE, Boolean.TRUE).put(ActivityViewModelKeys.ARTICLES_MY_NEWS, Boolean.TRUE).build());
        }

        @Override
        public void inject(NotificationActionActivity injectedActivity) {
            injectNotificationActionActivity(injectedActivity);
        }

        @Override
        public void inject(com.belmerix.news.lib.service.FeedArticleNotificationActivity injectedActivity) {
            injectFeedArticleNotificationActivity(injectedActivity);
        }

        @Override
        public void inject(ShareArticleDialogActivity injectedActivity) {
        }

        @Override
        public void injectImageShareActivity(ImageShareActivity injectedActivity) {
            injectImageShareMembers(injectedActivity);
        }

        @Override
        public void injectGamesCategoriesActivity(GamesCategoriesActivity injectedActivity) {
        }

        @Override
        public void inject(HubLauncher injectedActivity) {
            injectHubLauncher(injectedActivity);
        }

        @Override
        public void inject(WeatherDetailsActivity injectedActivity) {
            injectWeatherDetailsActivity(injectedActivity);
        }

        @Override
        public void inject(TopicWallpapersActivity injectedActivity) {
        }

        @Override
        public void injectBlockedSourcesActivity(BlockedSourcesActivity injectedActivity) {
        }

        @Override
        public void inject(NewsNotificationsActivity injectedActivity) {
        }

        @Override
        public void inject(JobsMainActivity injectedActivity) {
        }

        @Override
        public void injectLauncherSearchActivity(LauncherSearchActivity injectedActivity) {
        }

        @Override
        public void injectSearchNewsArticlesActivity(SearchNewsArticlesActivity injectedActivity) {
        }

        @Override
        public void inject(GamesListActivity injectedActivity) {
            injectGamesListActivity(injectedActivity);
        }

        @Override
        public void inject(CustomContentActivity injectedActivity) {
            injectCustomContentActivity(injectedActivity);
        }

        @Override
        public void injectLocationSelectActivity(LocationSelectActivity injectedActivity) {
        }

        @Override
        public ViewComponentBuilder getViewComponentBuilder() {
            return new ViewComponentBuilderImpl(appComponent, activityRetainedComponent, self);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilderImpl(appComponent, activityRetainedComponent);
        }

        @Override
        public void inject(HubActivity injectedActivity) {
            injectHubActivity(injectedActivity);
        }

        @Override
        public void inject(SingleNewsTopicActivity injectedActivity) {
        }

        @Override
        public void inject(JobDetailsActivity injectedActivity) {
        }

        @Override
        public void injectNewsPushActivity(NewsPushActivity injectedActivity) {
        }

        /**
         * Stores the fresh modules and Activity that ActivityComponentBuilderImpl.build() creates.
         * Nothing is resolved until a getter or inject method runs.
         */
        private ActivityComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityProvidesModule activityModule, ConsentManagerFactory consentModule, ActivityHelperFactory permissionRequesterModule, Activity activity) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityModule = activityModule;
            this.activity = activity;
            this.consentModule = consentModule;
            this.permissionRequesterModule = permissionRequesterModule;
        }

        /**
         * Must list the same names as ViewModelKeys. A name found in only one of the two maps
         * gives a view model that Hilt either cannot recognize or cannot build.
         */
        private static abstract class ActivityViewModelKeys {
            static String ARTICLE_ENTRY = "com.belmerix.news.lib.ui.vm.ArticleEntryViewModel";

            static String ARTICLE_ENTRY_IMPL = "app.core.ArticleEntryViewModelImpl";

            static String APP_STATE = "app.core.AppStateViewModel";

            static String NEWS_PUSH = "com.belmerix.news.lib.ui.activity.keyguard.NewsPushViewModel";

            static String MY_NEWS = "com.belmerix.news.lib.ui.vm.MyNewsViewModel";

            static String SINGLE_NEWS_TOPIC = "com.belmerix.news.lib.ui.activity.SingleNewsTopicViewModel";

            static String NEWS_SOURCES = "com.belmerix.news.lib.ui.vm.NewsSourcesViewModel";

            static String LIVE_NEWS = "com.belmerix.news.lib.activity.LiveNewsViewModel";

            static String TRENDING_SEARCHES = "com.belmerix.news.lib.ui.vm.TrendingSearchesViewModel";

            static String DISCOVER = "com.belmerix.news.lib.ui.activity.discover.DiscoverViewModel";

            static String DISCOVER_NEWS_SOURCES = "com.belmerix.news.lib.ui.activity.discover.DiscoverNewsSourcesViewModel";

            static String APP = "app.core.AppViewModel";

            static String SEARCH_NEWS_ARTICLES = "com.belmerix.news.lib.ui.activity.SearchNewsArticlesViewModel";

            static String NEWS_SHARE = "com.belmerix.news.lib.ui.vm.ShareViewModel";

            static String COLLECTION_WALLPAPERS = "com.belmerix.launcher3.personalize.wallpapers.ui.CollectionWallpapersViewModel";

            static String SINGLE_NEWS_SOURCE = "com.belmerix.news.lib.ui.activity.SingleNewsSourceViewModel";

            static String WEATHER = "com.belmerix.launcher3.weather.vm.WeatherViewModel";

            static String FEED_SEARCH = "com.belmerix.news.lib.activity.FeedSearchViewModel";

            static String FEED_CONTAINER = "com.belmerix.news.lib.fragment.FeedContainerViewModel";

            static String FEEDS_MY_NEWS = "com.belmerix.news.lib.fragment.MyNewsViewModel";

            static String FEED_ARTICLE = "com.belmerix.news.lib.activity.FeedArticleViewModel";

            static String ARTICLES_MY_NEWS = "com.belmerix.news.lib.activity.MyNewsViewModel";


            static String PREFERENCES = "com.belmerix.news.lib.activity.CustomContentViewModel";

            static String JOBS = "com.belmerix.news.lib.ui.activity.jobs.JobsViewModel";

            static String GAMES = "com.belmerix.news.lib.ui.activity.games.GamesViewModel";

            static String HEADLINE_NEWS = "com.belmerix.news.lib.ui.activity.custom.fragment.headlines.HeadlineNewsViewModel";

            static String TOP_STORIES = "com.belmerix.launcher3.news.TopStoriesViewModel";

            static String LAUNCHER_SEARCH = "com.belmerix.launcher3.search.LauncherSearchViewModel";

            static String WEATHER_DETAILS = "com.belmerix.news.lib.ui.activity.weather.WeatherDetailsViewModel";

            static String SHARE = "com.belmerix.common_library.share.ShareViewModel";

            static String NEWS_TRACKING = "app.core.NewsTrackingViewModel";

            static String LOCATION_SELECT = "com.belmerix.launcher3.activity.LocationSelectViewModel";

            static String TABBED_MARKET = "com.belmerix.apps.cpa.ui.TabbedMarketViewModel";

            static String NEWS_ARTICLE = "com.belmerix.news.lib.ui.activity.article.NewsArticleViewModel";

            static String LAUNCHER_GAMES = "app.core.GamesViewModel2";
        }
    }

    /**
     * Component for views attached to an activity. Its only inject target, CustomContentView, has
     * no members, and the View given to the builder is not stored.
     */
    private static final class ViewComponentImpl extends AppViewComponent {
        private final ViewComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponentImpl;

        @Override
        public void inject(CustomContentView customContentView) {
        }

        private ViewComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponentImpl, View view) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Per-fragment component. It fills the share, crop and market fragments with the parent
     * activity component's helpers and hands view model factories to that activity component.
     */
    private static final class FragmentComponentImpl extends AppFragmentComponent {
        private final FragmentComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponentImpl;

        private final FragmentModule fragmentModule;

        private final Fragment fragment;

        /**
         * Crop and share fragments get coordinators from the activity component, so the
         * coordinator is tied to the Activity that created this fragment's component.
         */
        private CropImageFragment injectCropImage(CropImageFragment instance) {
            CropImageFragment_MembersInjector.injectCoordinator(instance, activityComponentImpl.getShareCoordinator());
            return instance;
        }

        /**
         * Sets five members: a coordinator, a zoom helper built for this fragment, an alert
         * presenter and save-image helper from the activity component, and the application
         * module's permission service.
         */
        private ShareFragment injectShare(ShareFragment instance) {
            ShareFragment_MembersInjector.injectCoordinator(instance, activityComponentImpl.getShareCoordinator());
            ShareFragment_MembersInjector.injectZoomAnimationHelper(instance, getZoomAnimationHelper());
            ShareFragment_MembersInjector.injectAlertPresenter(instance, activityComponentImpl.getAlertPresenter());
            ShareFragment_MembersInjector.injectSaveImageHelper(instance, activityComponentImpl.getSaveImageHelper());
            ShareFragment_MembersInjector.injectImageReadWritePermissionService(instance, ApplicationModule_ProvidePermissionServiceFactory.providePermissionService(appComponent.applicationModule));
            return instance;
        }

        /**
         * Both tabbed market fragments get a click handler of their own from the activity
         * component.
         */
        private TabbedMarketFragment injectTabbedMarket(TabbedMarketFragment instance) {
            TabbedMarketInjector.injectClickHandler(instance, activityComponentImpl.getCpaOfferClickHandler());
            return instance;
        }

        private TabbedMarketMainFragment injectTabbedMarketMain(
                TabbedMarketMainFragment instance) {
            TabbedMarketMainInjector.injectClickHandler(instance, activityComponentImpl.getCpaOfferClickHandler());
            return instance;
        }

        /**
         * Built from the fragment module and this Fragment on each call.
         */
        private ZoomAnimationHelper getZoomAnimationHelper() {
            return FragmentModule_ProvideZoomAnimatorFactory.provideZoomAnimator(fragmentModule, fragment);
        }

        /**
         * Returns the activity's factories, so fragment view models see the same key set and the
         * same parent retained component.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getViewModelFactories() {
            return activityComponentImpl.getViewModelFactories();
        }

        @Override
        public void inject(JobsSearchFragment fragment) {
        }

        @Override
        public void inject(ReadingListFragment fragment) {
        }

        @Override
        public void injectMyNewsFragment(MyNewsFragment fragment) {
        }

        @Override
        public void injectPreferredSourcesFragment(PreferredSourcesFragment fragment) {
        }

        @Override
        public void inject(ArticleHistoryFragment fragment) {
        }

        @Override
        public void injectHeadlineNewsPagerFragment(HeadlineNewsPagerFragment fragment) {
        }

        @Override
        public void inject(LiveNewsFragment fragment) {
        }

        @Override
        public void inject(NewsPodcastsFragment fragment) {
        }

        @Override
        public void injectCropImageFragment(CropImageFragment injectedFragment) {
            injectCropImage(injectedFragment);
        }

        @Override
        public void injectShareFragment(ShareFragment injectedFragment) {
            injectShare(injectedFragment);
        }

        @Override
        public ViewWithFragmentComponentBuilder getViewWithFragmentComponentBuilder() {
            // Each call makes a new builder that needs a View before build().
            return new ViewWithFragmentComponentBuilderImpl(appComponent, activityRetainedComponent, activityComponentImpl, self);
        }

        @Override
        public void injectTabbedMarketMainFragment(TabbedMarketMainFragment fragment) {
            injectTabbedMarketMain(fragment);
        }

        @Override
        public void inject(TabbedMarketFragment fragment) {
            injectTabbedMarket(fragment);
        }

        @Override
        public void inject(LiveNewsPagerFragment fragment) {
        }

        /**
         * Assigns the field directly with a new AppReviewService built from the application
         * Context; the field must be visible from this package.
         */
        @Override
        public void inject(com.belmerix.news.lib.fragment.MyNewsSourcesFragment fragment) {
            fragment.appReviewService = new com.belmerix.news.lib.util.AppReviewService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.contextModule));
        }

        @Override
        public void inject(com.belmerix.news.lib.fragment.MyNewsPagerFragment fragment) {
        }

        @Override
        public void inject(com.belmerix.news.lib.fragment.MyNewsSavedArticlesFragment fragment) {
        }

        @Override
        public void inject(com.belmerix.news.lib.fragment.MyNewsArticleHistoryFragment fragment) {
        }

        @Override
        public void inject(com.belmerix.news.lib.fragment.MyNewsNotificationsFragment fragment) {
        }

        @Override
        public void inject(com.belmerix.news.lib.fragment.FeedContainerPagerFragment fragment) {
        }

        @Override
        public void inject(com.belmerix.news.lib.fragment.FeedContainerFragment fragment) {
        }

        @Override
        public void injectGameCategoriesFragment(GameCategoriesFragment fragment) {
        }

        @Override
        public void inject(WeatherNewsFragment fragment) {
        }

        @Override
        public void inject(TrendingNewsFragment fragment) {
        }

        @Override
        public void injectCustomContentSettingsActivity_SettingsFragment(
                CustomContentSettingsActivity.SettingsFragment fragment) {
        }

        @Override
        public void inject(JobsSearchResultsFragment fragment) {
        }

        @Override
        public void inject(
                NewsNotificationsFragment fragment) {
        }

        @Override
        public void injectHeadlineNewsFragment(HeadlineNewsFragment fragment) {
        }

        /**
         * Stores the parents, the FragmentModule that the builder creates for each fragment, and
         * the Fragment that the zoom helper needs.
         */
        private FragmentComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponentImpl, FragmentModule fragmentModule, Fragment fragment) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentModule = fragmentModule;
            this.fragment = fragment;
        }
    }

    /**
     * Innermost component, for views inside a fragment. It keeps references to all its parents but
     * has no inject methods of its own.
     */
    private static final class ViewWithFragmentComponentImpl extends AppViewWithFragmentComponent {
        private final ViewWithFragmentComponentImpl self = this;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponentImpl;

        private final FragmentComponentImpl fragmentComponentImpl;

        private ViewWithFragmentComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponentImpl, FragmentComponentImpl fragmentComponentImpl, View view) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    /**
     * Builder for the service component; service(...) must run before build().
     */
    private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
        private Service service;

        private final AppComponentImpl appComponent;

        @Override
        public AbstractServiceComponent build() {
            // Throws IllegalStateException when service(...) was never called.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceInjectorImpl(appComponent, service);
        }

        @Override
        public ServiceComponentBuilderImpl service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        private ServiceComponentBuilderImpl(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Needs both a SavedStateHandle and a ViewModelLifecycle; build() checks each one and throws
     * if either is missing.
     */
    private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public AppViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilderImpl viewModelLifecycle(
                ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        private ViewModelComponentBuilderImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builds view components under one activity; view(...) must come before build().
     */
    private static final class ViewComponentBuilderImpl implements ViewComponentBuilder {
        private View view;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponentImpl;

        @Override
        public AppViewComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(appComponent, activityRetainedComponent, activityComponentImpl, view);
        }

        @Override
        public ViewComponentBuilderImpl view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        private ViewComponentBuilderImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponentImpl) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Like the view builder, but it also carries the fragment component, so the resulting
     * component sits under that fragment.
     */
    private static final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
        private View view;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponentImpl;

        private final FragmentComponentImpl fragmentComponentImpl;

        @Override
        public AppViewWithFragmentComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(appComponent, activityRetainedComponent, activityComponentImpl, fragmentComponentImpl, view);
        }

        @Override
        public ViewWithFragmentComponentBuilderImpl view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        private ViewWithFragmentComponentBuilderImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponentImpl,
                FragmentComponentImpl fragmentComponentImpl) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponentImpl = activityComponentImpl;
            this.fragmentComponentImpl = fragmentComponentImpl;
        }
    }

    /**
     * build() creates a new FragmentModule for every fragment, so no fragment module state is
     * shared between fragments.
     */
    private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
        private Fragment fragment;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        private final ActivityComponentImpl activityComponentImpl;

        @Override
        public AppFragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponentImpl, new FragmentModule(), fragment);
        }

        @Override
        public FragmentComponentBuilderImpl fragment(
                Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        private FragmentComponentBuilderImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponentImpl) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponentImpl = activityComponentImpl;
        }
    }

    /**
     * Builds the activity component; activity(...) must be called before build(), which otherwise
     * throws IllegalStateException.
     */
    private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
        private Activity activity;

        private final AppComponentImpl appComponent;

        private final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilderImpl activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public HiltActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Each activity gets fresh ActivityProvidesModule, consent and permission-requester
            // module objects.
            return new ActivityComponentImpl(appComponent, activityRetainedComponent, new ActivityProvidesModule(), new ConsentManagerFactory(), new ActivityHelperFactory(), activity);
        }

        private ActivityComponentBuilderImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Builds the retained component; it requires a SavedStateHandleHolder before build().
     */
    private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
        private SavedStateHandleHolder savedStateHandleHolder;

        private final AppComponentImpl appComponent;

        @Override
        public AppActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            // Creates a new ConfigLoader for each retained component, so config results for
            // different activities come from different loaders.
            return new ActivityRetainedComponentImpl(appComponent, new ConfigLoader(), savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilderImpl savedStateHandleHolder(
                SavedStateHandleHolder savedStateHandleHolder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        private ActivityRetainedComponentBuilderImpl(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }
}
