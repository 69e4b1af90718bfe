/*
 * Writes the given NewsAnalyticsService directly into NewsHubLauncher's newsAnalyticsService
 * field, with no setter. That field therefore has to stay accessible from this package.
 */
package app.core;

import com.belmerix.launcher3.NewsHubLauncher;
import com.belmerix.news.lib.reporting.NewsAnalyticsService;

import dagger.MembersInjector;

/**
 * Sets NewsHubLauncher's injected analytics service.
 */
public abstract class NewsHubInjector implements MembersInjector<NewsHubLauncher> {
    public static void injectNewsAnalyticsService(NewsHubLauncher instance, NewsAnalyticsService newsAnalyticsService) {
        instance.newsAnalyticsService = newsAnalyticsService;
    }
}
