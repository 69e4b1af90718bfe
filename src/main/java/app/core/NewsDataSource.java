/*
 * Abstract news source whose three suspending operations appear in Java form: each takes a request
 * and a Kotlin Continuation for a DataState of NewsArticlesResponse, and returns Object, either
 * the result or a suspension marker. Both fetch methods take Headlines requests; searchArticles
 * takes a Search.
 */
package app.core;

import com.belmerix.news.lib.api.nc.model.NewsCatcherArticlesRequest;
import com.belmerix.news.lib.data.BaseDataSource;
import com.belmerix.news.lib.data.DataState;
import com.belmerix.news.lib.data.news.model.NewsArticlesResponse;

import kotlin.coroutines.Continuation;

public abstract class NewsDataSource extends BaseDataSource {
    public abstract Object fetchTopHeadlines(NewsCatcherArticlesRequest.Headlines headlines, Continuation<? super DataState<NewsArticlesResponse>> continuation);

    public abstract Object fetchHeadlines(NewsCatcherArticlesRequest.Headlines headlines, Continuation<? super DataState<NewsArticlesResponse>> continuation);

    public abstract Object searchArticles(NewsCatcherArticlesRequest.Search search, Continuation<? super DataState<NewsArticlesResponse>> continuation);
}
