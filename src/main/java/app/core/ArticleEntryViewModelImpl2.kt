/*
 * Gives ArticleEntryViewModel its ArticleDao and adds no behavior of its own.
 */
package app.core

import com.belmerix.news.lib.ui.vm.ArticleEntryViewModel
import dao.ArticleDao

class ArticleEntryViewModelImpl2(
    articleEntryDao: ArticleDao
) : ArticleEntryViewModel(articleEntryDao)
