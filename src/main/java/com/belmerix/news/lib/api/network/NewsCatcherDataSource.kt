/*
 * Turns the raw responses of the news service into DataState values that hold app-level articles.
 * Each method passes its request's fields to one endpoint inside safeCall, then maps the outcome.
 * A Failure is rebuilt as an error carrying the same error. A Success has each article converted
 * with toNewsArticle. Any other state becomes an error reading unknown error.
 */
package com.belmerix.news.lib.api.network

import com.belmerix.news.lib.api.network.NewsCatcherApi.NewsCatcherService
import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest
import com.belmerix.news.lib.api.nc.model.toNewsArticle
import com.belmerix.news.lib.data.DataState
import com.belmerix.news.lib.data.news.model.NewsArticlesResponse
import app.core.NewsDataSource

/**
 * The constructor is internal, so code outside the module gets an instance through
 * NewsCatcherDataSourceProvider, which supplies the shared service.
 */
class NewsCatcherDataSource internal constructor(
    private val apis: NewsCatcherService,
) : NewsDataSource() {

    override suspend fun fetchHeadlines(headlines: NewsCatcherArticlesRequest.Headlines): DataState<NewsArticlesResponse> =
        safeCall {
            // Arguments are positional and must follow the declaration order of fetchTopNews.
            // Swapping two Int fields such as fromRank and toRank would still compile but send the
            // wrong ranks.
            apis.fetchTopNews(
                headlines.topic,
                headlines.max,
                headlines.page,
                headlines.fromRank,
                headlines.toRank,
                headlines.period,
                headlines.sources,
                headlines.notSources,
                headlines.country,
                headlines.language,
                headlines.debug
            )
        }.let {
            // A null articles list stays null in the mapped response rather than becoming empty,
            // because map runs only behind the safe call.
            when (it) {
                is DataState.Failure -> DataState.Companion.error(it.error)
                is DataState.Success -> DataState.Companion.success(
                    NewsArticlesResponse(it.data.articles?.map { a -> a.toNewsArticle() })
                )
                else -> DataState.Companion.error("unknown error")
            }
        }

    override suspend fun searchArticles(search: NewsCatcherArticlesRequest.Search): DataState<NewsArticlesResponse> =
        safeCall {
            // searchNews takes query and sortBy but no period, and these positional arguments
            // follow its own declaration order.
            apis.searchNews(
                search.topic,
                search.query,
                search.max,
                search.page,
                search.fromRank,
                search.toRank,
                search.sources,
                search.notSources,
                search.sortBy,
                search.country,
                search.language,
                search.debug
            )
        }.let {
            when (it) {
                is DataState.Failure -> DataState.Companion.error(it.error)
                is DataState.Success -> DataState.Companion.success(
                    NewsArticlesResponse(it.data.articles?.map { a -> a.toNewsArticle() })
                )
                else -> DataState.Companion.error("unknown error")
            }
        }

    override suspend fun fetchTopHeadlines(headlines: NewsCatcherArticlesRequest.Headlines): DataState<NewsArticlesResponse> =
        safeCall {
            // Unlike fetchHeadlines, this call does not pass period. fetchTopNews therefore uses
            // its default of null, and the period parameter is left out even when headlines.period
            // is set.
            apis.fetchTopNews(
                topic = headlines.topic,
                max = headlines.max,
                page = headlines.page,
                fromRank = headlines.fromRank,
                toRank = headlines.toRank,
                sources = headlines.sources,
                notSources = headlines.notSources,
                country = headlines.country,
                language = headlines.language,
                debug = headlines.debug
            )
        }.let {
            when (it) {
                is DataState.Failure -> DataState.Companion.error(it.error)
                is DataState.Success -> DataState.Companion.success(
                    NewsArticlesResponse(it.data.articles?.map { a -> a.toNewsArticle() })
                )
                else -> DataState.Companion.error("unknown error")
            }
        }

}
