package app.core

import com.belmerix.news.lib.ui.vm.ArticleEntryViewModel

/**
 * Passes the DAO straight to ArticleEntryViewModel.
 */
class ArticleEntryViewModelImpl(
    articleEntryDao: ArticleEntryDao
) : ArticleEntryViewModel(articleEntryDao)
