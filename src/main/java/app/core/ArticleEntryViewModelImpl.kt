/*
 * Concrete ArticleEntryViewModel that only passes its ArticleDao to the superclass.
 */
package app.core

import com.belmerix.news.lib.ui.vm.ArticleEntryViewModel
import dao.ArticleDao

class ArticleEntryViewModelImpl(
    articleEntryDao: ArticleDao,
) : ArticleEntryViewModel(articleEntryDao)
