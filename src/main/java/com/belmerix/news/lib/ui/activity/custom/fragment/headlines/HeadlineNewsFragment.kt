/*
 * Shows one topic's articles from the view model's stored list and asks for new ones through
 * refresh. The topic comes from the "topic" argument set by newInstance and is read in onCreate,
 * before any view exists. onViewCreated then observes the stored list, which fills the adapter,
 * and starts a refresh whose states only drive z2's refreshing flag and the error toast. The
 * binding exists only between onCreateView and onDestroyView, so every later use goes through a
 * null check.
 */
package com.belmerix.news.lib.ui.activity.custom.fragment.headlines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.core.BindingItemAdapter
import app.core.Callback
import app.core.FragmentBindingBase
import app.core.NewsArticleItem2
import app.core.ToastUtils
import com.belmerix.news.lib.R
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsTopic
import dagger.hilt.android.AndroidEntryPoint

/**
 * One headlines page: the topic's stored articles, refreshed from the server. Taps on a row go to
 * the hosting activity, the rows' handler.
 */
@AndroidEntryPoint
class HeadlineNewsFragment : Hilt_HeadlineNewsFragment() {

    private val viewModel by viewModels<HeadlineNewsViewModel>()

    private var binding: FragmentBindingBase? = null
    private lateinit var topic: NewsTopic
    /**
     * Built once per fragment; if the host activity is not a Callback, the adapter gets null.
     */
    private val newsAdapter by lazy { BindingItemAdapter(activity as? Callback) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing, so the fragment must be made through newInstance.
        topic = requireArguments().getParcelable("topic")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentBindingBase>(inflater, R.layout.fragment_headline_news, container, false)
        // Lets the layout's bindings observe LiveData with the view's lifecycle rather than the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setAdapter(newsAdapter)
        binding.z2.setOnRefreshListener { refresh() }
        binding.n0.setOnClickListener { binding.recyclerView.smoothScrollToPosition(0) }
        // Stored only after setup, so the observers and refresh see a fully configured binding or,
        // after onDestroyView, null.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Y0 is made visible here and hidden again by the first stored list or by a failed
        // refresh.
        binding?.Y0?.visibility = View.VISIBLE
        // The observer goes away with the view; each emission replaces the adapter's whole list,
        // with ARTICLE_LIMIT passed as the limit.
        viewModel.articles(topic, ARTICLE_LIMIT).observe(viewLifecycleOwner) { articles ->
            newsAdapter.setItems(articles.map { NewsArticleItem2.createDefault(it, topic) })
            binding?.Y0?.visibility = View.GONE
        }
        refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Fetches the topic's headlines; the stored list above shows them once stored.
     */
    fun refresh() {
        // Without a view there is no viewLifecycleOwner to observe with, so a call before
        // onCreateView or after onDestroyView does nothing.
        if (view == null) return
        // Each call observes a new LiveData from the view model, so each refresh gets its own
        // observer.
        viewModel.refresh(topic).observe(viewLifecycleOwner) { state ->
            when (state) {
                is DataState.LoadReady -> binding?.z2?.isRefreshing = true
                is DataState.Success -> binding?.z2?.isRefreshing = false
                is DataState.Failure -> {
                    // On failure the indicator stops and a generic toast shows; the adapter keeps
                    // the list it already had.
                    binding?.z2?.isRefreshing = false
                    binding?.Y0?.visibility = View.GONE
                    ToastUtils.showToast(requireContext(), R.string.error_generic)
                }
            }
        }
    }

    companion object {
        private const val ARTICLE_LIMIT = 50

        fun newInstance(topic: NewsTopic): HeadlineNewsFragment =
                HeadlineNewsFragment().apply { arguments = bundleOf("topic" to topic) }
    }
}
