package com.garvolor.casts.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.navigation.navigation
import app.core.BaseActivity
import app.core.ViewModelFactories
import com.garvolor.casts.lib.ui.bible.BibleFragment
import com.garvolor.casts.lib.ui.discover.DiscoverFragment
import com.garvolor.casts.lib.ui.genre.GenreListFragment
import com.garvolor.casts.lib.ui.genre.PodcastGenreFragment
import com.garvolor.casts.lib.ui.home.HomeFragment
import com.garvolor.casts.lib.ui.news.NewsFragment
import com.garvolor.casts.lib.ui.podcastdetails.PodcastDetailsFragment
import com.garvolor.casts.lib.ui.podcastplayer.PodcastPlayerFragmentParent
import com.garvolor.casts.lib.ui.search.SearchFragment
import com.garvolor.casts.lib.ui.upnext.UpNextFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The podcasts shell, started by LoadingActivity once the podcast service is connected: it holds
 * the podcast screens and the mini player. Started on an optional destination
 * ([EXTRAS_DESTINATION], the index of a bottom navigation item) or on one podcast
 * ([EXTRAS_MEDIA_ITEM]). The screens' navigation graph: each screen under the id that its code
 * checks, and the Directions' actions (a: a genre's podcasts; c, action_show_podcast and
 * action_podcast_home_to_media_item: a podcast's details; b: the genres; d: the popular podcasts, which
 * up next lists; e: a search). The start screen is home, the followed podcasts ("__HOME__"), whose
 * button opens discover (the graph podcast_navigation_discover). A navigation event for the screen being shown goes back up.
 */
class CustomContentActivity : BaseActivity() {

    private val viewModel: MainActivityViewModel by viewModels {
        ViewModelFactories.provideMainActivityFactory(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.casts_activity_custom_content)
        viewModel.toolbarTitle.observe(this) { title = it }

        val host = supportFragmentManager.findFragmentById(R.id.fragment_container) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.fragment_container, it)
                    .setPrimaryNavigationFragment(it).commitNow()
            }
        val navController = host.navController
        navController.graph = navController.createGraph(startDestination = R.id.podcast_home) {
            fragment<HomeFragment>(R.id.podcast_home) {
                argument("mediaId") { type = NavType.StringType; defaultValue = "__HOME__" }
            }
            navigation(id = R.id.podcast_navigation_discover, startDestination = R.id.discoverFragment) {
                fragment<DiscoverFragment>(R.id.discoverFragment)
            }
            fragment<NewsFragment>(R.id.navigation_news)
            fragment<SearchFragment>(R.id.navigation_search) {
                argument("query") { type = NavType.StringType; defaultValue = "" }
            }
            fragment<GenreListFragment>(R.id.N0)
            fragment<PodcastGenreFragment>(R.id.podcastGenreFragment)
            fragment<BibleFragment>(R.id.bible_fragment)
            fragment<UpNextFragment>(R.id.upNextFragment)
            fragment<PodcastPlayerFragmentParent>(R.id.L0)
            fragment<PodcastDetailsFragment>(R.id.podcast_details)
            action(R.id.a) { destinationId = R.id.podcastGenreFragment }
            action(R.id.c) { destinationId = R.id.podcast_details }
            action(R.id.action_show_podcast) { destinationId = R.id.podcast_details }
            action(R.id.action_podcast_home_to_media_item) { destinationId = R.id.podcast_details }
            action(R.id.b) { destinationId = R.id.N0 }
            action(R.id.d) { destinationId = R.id.upNextFragment }
            action(R.id.e) { destinationId = R.id.navigation_search }
        }
        val bottomNav = findViewById<BottomNavigationView>(R.id.casts_bottom_nav)
        bottomNav.setOnItemSelectedListener { item ->
            if (navController.currentDestination?.id != item.itemId) navController.navigate(item.itemId)
            true
        }
        viewModel.navigationEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { navigate(navController, it) }
        }
        viewModel.selectedMedia.observe(this) { event ->
            event.getContentIfNotHandled()?.let { navigate(navController, R.id.L0) }
        }
        if (savedInstanceState == null) {
            val destination = intent.getIntExtra(EXTRAS_DESTINATION, -1)
            bottomNav.selectedItemId = if (destination in 0 until bottomNav.menu.size()) {
                bottomNav.menu.getItem(destination).itemId
            } else {
                R.id.podcast_home
            }
            intent.getParcelableExtra<MediaItemData>(EXTRAS_MEDIA_ITEM)?.let {
                navController.navigate(R.id.c, bundleOf("selectedPodcast" to it))
            }
        }
    }

    private fun navigate(navController: NavController, destinationId: Int) {
        if (navController.currentDestination?.id == destinationId) {
            navController.navigateUp()
        } else if (navController.graph.findNode(destinationId) != null) {
            navController.navigate(destinationId)
        }
    }

    companion object {
        const val EXTRAS_DESTINATION = "EXTRAS_DESTINATION"
        const val EXTRAS_MEDIA_ITEM = "EXTRAS_MEDIA_ITEM"

        /**
         * Opens the shell; a null [destination] leaves it on its start screen.
         */
        fun start(context: Context, destination: Int?) {
            val intent = Intent(context, CustomContentActivity::class.java)
            if (destination != null) {
                intent.putExtra(EXTRAS_DESTINATION, destination)
            }
            context.startActivity(intent)
        }

        /**
         * Opens the shell on [item]'s podcast.
         */
        fun launchWithItem(activity: Activity, item: MediaItemData?) {
            activity.startActivity(
                Intent(activity, CustomContentActivity::class.java).putExtra(EXTRAS_MEDIA_ITEM, item)
            )
        }
    }
}
