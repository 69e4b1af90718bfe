/*
 * Shows a list of podcasts and keeps a spinner and an empty message in step with loading. The view
 * model's status stream decides when loading ends. Once the status reaches DONE, the fragment
 * stops watching it and watches the podcast list instead, handing each non-empty list to
 * PodcastAdapter. A row tap goes through onItemClick: if the host is a FeedHostActivity, the open
 * runs inside its runAction, and otherwise it runs at once. The adapter is built in onCreate and
 * attached in onViewCreated, so one adapter serves every view the fragment creates.
 */
package com.belmerix.news.lib.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.ui.news.NewsPodcastsViewModel
import com.garvolor.casts.mediaplayer.network.PodcastApiStatus
import com.google.android.material.tabs.TabLayout
import com.belmerix.launcher3.ads.LifecycleAwareNativeAdView
import com.bumptech.glide.Glide
import com.belmerix.launcher3.view.ItemAdapter
import com.belmerix.launcher3.view.OnItemClickListener
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.custom.CustomContentActivity
import dagger.hilt.android.AndroidEntryPoint
import shared.AdRenderers
import shared.FeedHostActivity
import shared.ViewModelFactories

@AndroidEntryPoint
class NewsPodcastsFragment : Hilt_NewsPodcastsFragment(), CustomContentActivity.TabSelectionListener, OnItemClickListener<MediaItemData> {

    /**
     * The factory needs a Context, so the view model must first be read while the fragment is
     * attached; here the first read happens in onViewCreated.
     */
    private val viewModel by viewModels<NewsPodcastsViewModel> { ViewModelFactories.provideNewsPodcastsViewModelFactory(requireContext()) }
    private lateinit var adapter: PodcastAdapter

    /**
     * item may be null, and openPodcast then passes a null media id on.
     */
    override fun onItemClick(v: View, item: MediaItemData?, position: Int) {
        if (requireActivity() is FeedHostActivity) {
            (requireActivity() as FeedHostActivity).runAction {
                openPodcast(item)
            }
        } else {
            openPodcast(item)
        }
    }

    private fun openPodcast(item: MediaItemData?) {
        com.garvolor.casts.lib.CustomContentActivity.openMedia(requireActivity(), item?.mediaId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity() throws when the fragment is unattached, but during onCreate it is
        // attached. The adapter gets the activity as context and this fragment as its click
        // listener.
        adapter = PodcastAdapter(requireActivity(), this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_news_podcasts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.recycler_view)?.run {
            addItemDecoration(DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL))
            // The this@ label is needed because inside run, a plain adapter would name the
            // RecyclerView's own adapter property.
            adapter = this@NewsPodcastsFragment.adapter
        }

        view.findViewById<View>(R.id.fab)?.run {
            setOnClickListener {
                com.garvolor.casts.lib.CustomContentActivity.openScreen(requireActivity(), 3)
            }
        }

        view.findViewById<LifecycleAwareNativeAdView>(R.id.ad_view)?.run {
            setRenderers(AdRenderers.defaultRenderers())
            // The view's lifecycle is used rather than the fragment's, which ties the ad request
            // to this view instance.
            makeRequest(viewLifecycleOwner.lifecycle)
        }

        // The spinner stays up until podcasts arrive after DONE, or until ERROR.
        view.findViewById<View?>(R.id.progress_bar)?.run {
            visibility = View.VISIBLE
        }

        // This is an anonymous object rather than a lambda so that onChanged can pass itself to
        // removeObserver.
        viewModel.status.observe(viewLifecycleOwner, object :
                Observer<PodcastApiStatus> {
            override fun onChanged(status: PodcastApiStatus) {
                if (status == PodcastApiStatus.DONE) {
                    // From here on, status changes, including a later ERROR, no longer touch the
                    // view.
                    viewModel.status.removeObserver(this)
                    // Each list this emits hides the spinner again, then either shows the empty
                    // text or hands the list to setItems.
                    viewModel.podcasts.observe(viewLifecycleOwner, Observer<List<MediaItemData>> {content ->
                        view.findViewById<View?>(R.id.progress_bar)?.run {
                            visibility = View.GONE
                        }
                        // For a null or empty list, setItems is skipped, so the adapter keeps
                        // whatever rows it held before.
                        if (content.isNullOrEmpty()) {
                            view.findViewById<View?>(R.id.empty_text)?.run {
                                visibility = View.VISIBLE
                            }
                        } else {
                            view.findViewById<View?>(R.id.empty_text)?.run {
                                visibility = View.GONE
                            }
                            adapter.setItems(content)
                        }
                    })
                } else if (status == PodcastApiStatus.ERROR) {
                    view.findViewById<View?>(R.id.progress_bar)?.run {
                        visibility = View.GONE
                    }
                    view.findViewById<View?>(R.id.empty_text)?.run {
                        visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
    }

    class PodcastAdapter(context: Context, listener: OnItemClickListener<MediaItemData>) :
            ItemAdapter<MediaItemData, PodcastAdapter.PodcastViewHolder>(
                    context,
                    Glide.with(context),
                    listener
            ) {
        override fun onBindViewHolder(
                holder: PodcastViewHolder,
                item: MediaItemData,
                position: Int
        ) {
            // requestManager comes from ItemAdapter, which received Glide.with(context) in the
            // constructor call above.
            holder.bind(requestManager, item)
        }

        override fun onCreateViewHolder(
                layoutInflater: LayoutInflater,
                viewGroup: ViewGroup,
                viewType: Int
        ): PodcastViewHolder {
            val view =
                    layoutInflater.inflate(
                            R.layout.fragment_news_podcasts_podcast_item,
                            viewGroup,
                            false
                    )
            return PodcastViewHolder(view)
        }

        class PodcastViewHolder(itemView: View) :
                RecyclerView.ViewHolder(itemView) {
            /**
             * Child views are looked up once per holder, so a recycled row only has its data reset
             * in bind.
             */
            private val imageView: ImageView = itemView.findViewById(R.id.image)
            private val titleView: TextView = itemView.findViewById(R.id.title)
            private val subtitleView: TextView = itemView.findViewById(R.id.subtitle)

            fun bind(requestManager: RequestManager, item: MediaItemData) {
                // Loading into the same ImageView through Glide replaces any request a recycled
                // row still had pending for it.
                requestManager.load(item.imageUrl).into(imageView)
                titleView.text = item.title
                subtitleView.text = item.subtitle
            }
        }
    }
}
