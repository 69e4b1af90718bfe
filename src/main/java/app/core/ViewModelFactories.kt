package app.core

import android.app.Application
import android.content.ComponentName
import android.content.Context

import com.garvolor.casts.lib.MainActivityViewModel
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.bible.BibleViewModel
import com.garvolor.casts.lib.ui.bottomplayer.PlayerViewModel
import com.garvolor.casts.lib.ui.discover.DiscoverSectionViewModel
import com.garvolor.casts.lib.ui.discover.DiscoverViewModel
import com.garvolor.casts.lib.ui.following.FollowingViewModel
import com.garvolor.casts.lib.ui.genre.GenreAdapterItem
import com.garvolor.casts.lib.ui.genre.GenreListViewModel
import com.garvolor.casts.lib.ui.genre.GenreViewModel
import com.garvolor.casts.lib.ui.home.HomeViewModel
import com.garvolor.casts.lib.ui.news.NewsViewModel
import com.garvolor.casts.lib.ui.podcastdetails.PodcastDetailsViewModel
import com.garvolor.casts.lib.ui.podcastplayer.PodcastPlayerViewModel
import com.garvolor.casts.lib.ui.podcastshow.PodcastShowViewModel
import com.garvolor.casts.lib.ui.search.SearchViewModel
import com.garvolor.casts.mediaplayer.PodcastService
import com.garvolor.casts.mediaplayer.common.PodcastServiceConnection
import com.garvolor.casts.mediaplayer.database.PodcastRepository

/**
 * A helper object to provide [ViewModel] factories
 */
object ViewModelFactories {

    /**
     * Provides the [MainActivityViewModel.Factory].
     *
     * @param context The application context.
     */
    fun provideMainActivityFactory(context: Context) = MainActivityViewModel.Factory(
        getPodcastServiceConnection(context.applicationContext)
    )

    /**
     * Provides the [GenreViewModel.Factory].
     *
     * @param context The application context.
     */
    fun provideGenreFactory(context: Context, genre: GenreAdapterItem) = GenreViewModel.Factory(
        getPodcastServiceConnection(context.applicationContext),
        getRepository(context.applicationContext),
        genre,
    )

    /**
     * Provides the [GenreListViewModel.Factory].
     *
     * @param context The application context.
     */
    fun provideGenreListFactory(context: Context) = GenreListViewModel.Factory(
        getRepository(context.applicationContext),
    )

    /**
     * Provides the [DiscoverViewModel.Factory].
     *
     * @param context The application context.
     */
    fun provideDiscoverFactory(context: Context) = DiscoverViewModel.Factory(
        getPodcastServiceConnection(context.applicationContext),
        getRepository(context.applicationContext),
    )

    /**
     * Provides the [FollowingViewModel.Factory].
     *
     * @param context The application context.
     * @param mediaId The media id passed to the factory.
     */
    fun provideFollowingFactory(
        context: Context,
        mediaId: String
    ) = FollowingViewModel.Factory(
        mediaId,
        getPodcastServiceConnection(context.applicationContext),
    )


    /**
     * Provides the [HomeViewModel.Factory] for the children of [mediaId].
     */
    fun provideHomeViewModelFactory(context: Context, mediaId: String) = HomeViewModel.Factory(
        mediaId,
        getPodcastServiceConnection(context.applicationContext),
    )

    /**
     * Provides the [PlayerViewModel.Factory].
     *
     * @param context The application context.
     */
    fun provideBottomPlayerFactory(context: Context) = PlayerViewModel.Factory(
        context.applicationContext as Application,
        getPodcastServiceConnection(context.applicationContext)
    )

    /**
     * Provides the [PodcastDetailsViewModel.Factory].
     *
     * @param context The application context.
     * @param selectedPodcast The chosen podcast passed to the factory.
     */
    fun providePodcastDetailsFactory(
        context: Context,
        selectedPodcast: MediaItemData
    ) = PodcastDetailsViewModel.Factory(
        context.applicationContext as Application,
        getPodcastServiceConnection(context.applicationContext),
        getRepository(context.applicationContext),
        selectedPodcast
    )

    /**
     * Provides the [PodcastShowViewModel.Factory].
     *
     * @param context The application context.
     * @param selectedPodcast The show passed to the factory.
     */
    fun podcastShowFactory(
        context: Context,
        selectedPodcast: MediaItemData
    ) = PodcastShowViewModel.Factory(
        context.applicationContext as Application,
        getPodcastServiceConnection(context.applicationContext),
        getRepository(context.applicationContext),
        selectedPodcast
    )

    /**
     * Provides the [PodcastPlayerViewModel.PodcastPlayerViewModelFactory].
     *
     * @param context The application context.
     */
    fun providePodcastPlayerFactory(context: Context) = PodcastPlayerViewModel.PodcastPlayerViewModelFactory(
        context.applicationContext as Application,
        getPodcastServiceConnection(context.applicationContext)
    )

    /**
     * Returns the [PodcastRepository] object.
     */
    private fun getRepository(context: Context) = PodcastRepository.getOrCreate(context)

    /**
     * Gets the instance of the [PodcastServiceConnection].
     */
    fun getPodcastServiceConnection(context: Context) =
        PodcastServiceConnection.getInstance(context, componentName = ComponentName(context, PodcastService::class.java))

    /**
     * Provides the [UpNextViewModel.Factory].
     *
     * @param context The application context.
     * @param mediaId The media id passed to the factory.
     */
    fun provideDiscoverItemFactory(context: Context, mediaId: String) = UpNextViewModel.Factory(
        mediaId,
        getPodcastServiceConnection(context.applicationContext),
    )

    /**
     * Provides the [SearchViewModel.SearchViewModelFactory].
     *
     * @param context The application context.
     */
    fun provideSearchFactory(context: Context, mediaId: String) =
        SearchViewModel.SearchViewModelFactory(
            mediaId,
            getPodcastServiceConnection(context.applicationContext)
        )

    /**
     * With no mediaId given, this section uses "__TRENDING__". As in every provider here, the
     * caller's context is swapped for context.applicationContext before the service connection is
     * requested. That connection is looked up through getPodcastServiceConnection, whose
     * ComponentName always targets PodcastService, so every view model built here talks to the
     * same service.
     */
    fun provideDiscoverSectionFactory(context: Context, mediaId: String = "__TRENDING__") = DiscoverSectionViewModel.Factory(
        mediaId,
        getPodcastServiceConnection(context.applicationContext),
    )

    /**
     * The news factory takes only the service connection and no repository or Application, unlike
     * the details and player factories above.
     */
    fun provideNewsFactory(context: Context) = NewsViewModel.NewsViewModelFactory(
        getPodcastServiceConnection(context.applicationContext)
    )

    /**
     * Like the news factory, this needs only the service connection, obtained with the application
     * context.
     */
    fun provideBibleFactory(context: Context) = BibleViewModel.Factory(
        getPodcastServiceConnection(context.applicationContext)
    )

}
