/*
 * Inflates the My News tab and gives each of its three entries a click listener that starts one
 * activity. Each listener calls requireContext only when clicked, which needs the fragment to be
 * attached at that moment.
 */
package com.belmerix.news.lib.ui.activity.custom.fragment.mynews

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmerix.news.lib.R
import com.belmerix.news.lib.ui.activity.mynews.history.ArticleHistoryActivity
import com.belmerix.news.lib.ui.activity.mynews.notifications.NewsNotificationsActivity
import com.belmerix.news.lib.ui.activity.mynews.readinglist.ReadingListActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The hub's My News tab: opens the user's reading list, reading history and news notifications.
 */
@AndroidEntryPoint
class MyNewsFragment : Hilt_MyNewsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_news, container, false)
        view.findViewById<View>(R.id.my_news_reading_list).setOnClickListener {
            // The reading list and notifications screens open with a plain intent, while history
            // goes through its own start helper.
            startActivity(Intent(requireContext(), ReadingListActivity::class.java))
        }
        view.findViewById<View>(R.id.my_news_history).setOnClickListener {
            ArticleHistoryActivity.start(requireContext())
        }
        view.findViewById<View>(R.id.my_news_notifications).setOnClickListener {
            startActivity(Intent(requireContext(), NewsNotificationsActivity::class.java))
        }
        return view
    }
}
