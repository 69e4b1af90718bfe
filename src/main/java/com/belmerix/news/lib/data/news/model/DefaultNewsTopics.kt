/*
 * Builds the default news topics as a list. Each topic's name comes from a localized string
 * resource, its category is a fixed key, and its type is DEFAULT. The list is filled once, in the
 * constructor. Each overridden member only passes the call to ArrayList, so the list behaves like
 * a plain one.
 */
package com.belmerix.news.lib.data.news.model

import android.content.Context
import com.belmerix.news.lib.R

class DefaultNewsTopics(context : Context) : ArrayList<NewsTopic>() {

    init{
        // Each pair maps a localized display name to its category key, and the list keeps this
        // order.
        val titles = listOf(
            context.getString(R.string.e0) to "news",
            context.getString(R.string.a0) to "politics",
            context.getString(R.string.f0) to "world",
            context.getString(R.string.d0) to "tech",
            context.getString(R.string.c0) to "sport",
            context.getString(R.string.Y) to "entertainment",
            context.getString(R.string.b0) to "science",
            context.getString(R.string.X) to "business",
        )

        addAll(
            titles.map {
                NewsTopic(
                    name = it.first,
                    type = NewsTopic.Type.DEFAULT,
                    category = it.second)
        })
    }

    /**
     * None of the overrides below changes ArrayList behavior, because each one returns the
     * superclass result.
     */
    override fun contains(element: NewsTopic): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: NewsTopic): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: NewsTopic): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): NewsTopic {
        return super.removeAt(index)
    }

    override fun remove(element: NewsTopic): Boolean {
        return super.remove(element)
    }

    companion object {
        const val PREFERENCE_KEY = "news_topics_version"
        const val VERSION = 20220120
    }

}
