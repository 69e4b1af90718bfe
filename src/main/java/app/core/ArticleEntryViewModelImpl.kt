package app.core

import com.belmerix.news.lib.ui.vm.ArticleEntryViewModel

/**
 * Adds no behaviour; the DAO goes straight to ArticleEntryViewModel.
 */
class ArticleEntryViewModelImpl(
    articleEntryDao: ArticleDao2,
) : ArticleEntryViewModel(articleEntryDao)
