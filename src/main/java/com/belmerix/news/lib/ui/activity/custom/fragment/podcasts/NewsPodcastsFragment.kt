/*
 * Shows podcast items from NewsViewModel in a list and opens a tapped item in
 * CustomContentActivity. The adapter is built once in onCreate with this fragment as its click
 * listener, and it is attached to the list in onViewCreated. There the fragment watches the view
 * model's status: on DONE it switches to watching the item list, and on ERROR it shows the empty
 * view. The loading view stays visible until the first item list arrives.
 */
package com.belmerix.news.lib.ui.activity.custom.fragment.podcasts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.garvolor.casts.lib.CustomContentActivity
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.news.NewsViewModel
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus
import com.google.android.material.tabs.TabLayout
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity.TabSelectionListener
import dagger.hilt.android.AndroidEntryPoint
import app.core.ItemClickListener
import app.core.ItemListAdapter2
import app.core.ViewModelFactories

@AndroidEntryPoint
class NewsPodcastsFragment : Fragment(), TabSelectionListener, ItemClickListener {
    /**
     * The view model is created lazily through the supplied factory, and requireContext means the
     * fragment must already be attached on first use.
     */
    private val viewModel by viewModels<NewsViewModel> { ViewModelFactories.provideNewsFactory(requireContext()) }

    /**
     * Passes a Glide request manager for the given context to the base adapter, and inflates and
     * fills one row per MediaItemData.
     */
    class PodcastAdapter(context: Context, onItemClickListener: ItemClickListener) :
        ItemListAdapter2<MediaItemData, PodcastAdapter.PodcastViewHolder>(
            context, Glide.with(context), onItemClickListener
        ) {

        class PodcastViewHolder(view: View) :
            RecyclerView.ViewHolder(view) {
            private val thumbnail: ImageView = view.findViewById(R.id.v0)
            private val title: TextView = view.findViewById(R.id.L2)
            private val subtitle: TextView = view.findViewById(R.id.t2)

            /**
             * Loads the album art through the given request manager and copies the title and
             * subtitle into the row.
             */
            fun bind(glide: RequestManager, data: MediaItemData) {
                glide.load(data.albumArtUri).into(thumbnail)
                title.text = data.title
                subtitle.text = data.subtitle
            }
        }

        override fun onBindViewHolder(holder: PodcastViewHolder, data: MediaItemData, position: Int) {
            holder.bind(requestManager, data)
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): PodcastViewHolder {
            return PodcastViewHolder(
                inflater.inflate(R.layout.P0, parent, false)
            )
        }
    }

    /**
     * Set in onCreate, so reading it earlier throws; it outlives each view the fragment creates.
     */
    private lateinit var adapter: PodcastAdapter

    private fun openPodcast(data: MediaItemData?) {
        CustomContentActivity.launchWithItem(requireActivity(), data)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    override fun onItemClick(view: View, data: Any?, position: Int) {
        // Requires the fragment to be attached to an activity.
        requireActivity()
        // The data must be a MediaItemData or null; any other type throws ClassCastException.
        openPodcast(data as MediaItemData?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built with the activity as context, so the Glide requests made in the base class are
        // tied to the activity.
        adapter = PodcastAdapter(
            requireActivity(), this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.O0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.apply {
            findViewById<RecyclerView>(R.id.U1)?.apply {
                addItemDecoration(
                    DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
                )

                // The qualified this is needed because, inside apply on the RecyclerView, a bare
                // adapter names the RecyclerView's own property.
                adapter = this@NewsPodcastsFragment.adapter
            }

            findViewById<View>(R.id.n0)?.setOnClickListener {
                CustomContentActivity.start(requireActivity(), 3)
            }

            findViewById<View>(R.id.N1)?.visibility = View.VISIBLE

            // An object rather than a lambda, so removeObserver(this) can refer to this observer
            // itself.
            var cbk = object : Observer<PodcastApiStatus> {
                override fun onChanged(status: PodcastApiStatus) {
                    if (status == PodcastApiStatus.DONE) {
                        // Loading has finished: stop watching the status and show the loaded podcasts.
                        viewModel.getStatus().removeObserver(this)

                        viewModel.getItems().observe(this@NewsPodcastsFragment.viewLifecycleOwner) {
                            view.findViewById<View>(R.id.N1)?.visibility = View.GONE

                            // On a null or empty list only the empty view is shown, and the
                            // adapter keeps whatever items it already had.
                            if (!it.isNullOrEmpty()) {
                                view.findViewById<View>(R.id.j0)?.visibility = View.GONE
                                adapter.setItems(it)
                            } else {
                                view.findViewById<View>(R.id.j0)?.visibility = View.VISIBLE
                            }
                        }
                    } else if (status == PodcastApiStatus.ERROR) {
                        // The status observer stays registered after ERROR, so a later DONE still
                        // loads the items.
                        view.findViewById<View>(R.id.j0)?.visibility = View.VISIBLE
                    }
                }
            }

            // Tied to the view lifecycle, so it is dropped when the view is destroyed and
            // registered again for each new view.
            viewModel.getStatus().observe(viewLifecycleOwner, cbk)
        }
    }
}
