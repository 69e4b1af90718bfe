/*
 * Shows the article history screen, whose toolbar menu lets the user clear the history once they
 * confirm in a dialog. The up arrow acts like back. onCreate must install the toolbar as the
 * action bar before the options menu and up arrow can appear there. The view model is reached only
 * through the confirm callback, so history is cleared only after the user accepts the dialog.
 */
package com.belmerix.news.lib.ui.activity.mynews.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmerix.launcher3.dialogs.DialogUtils
import com.belmerix.news.lib.R
import app.core.ActivityArticleHistoryBinding
import app.core.ArticleEntryViewModelImpl
import app.core.ToastUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArticleHistoryActivity : BaseArticleHistoryActivity() {

    companion object {
        /**
         * Launches the screen with the plain explicit intent from createIntent, which has no
         * extras; createIntent is there for callers that need the Intent itself.
         */
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, ArticleHistoryActivity::class.java)
        }
    }

    private var binding: ActivityArticleHistoryBinding? = null
    private val viewModelLazy: ArticleEntryViewModelImpl by viewModels()
    /**
     * Getter alias for the viewModels() delegate, so the ViewModel is created on first access,
     * which here happens only in clearHistoryOnConfirm.
     */
    private val viewModel get() = viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout and sets it as content; setting lifecycleOwner lets LiveData
        // bindings in the layout update.
        val b: ActivityArticleHistoryBinding = DataBindingUtil.setContentView(this, R.layout.activity_article_history)
        b.lifecycleOwner = this
        setSupportActionBar(b.toolbar)
        // supportActionBar is only non-null after setSupportActionBar, so this call has to come
        // after it.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = b
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_article_history, menu)
        return true
    }

    /**
     * Returning true consumes the item; any id not listed goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_clear_history -> {
                showClearHistoryDialog()
                true
            }
            // The home id is the up arrow enabled in onCreate, mapped here to ordinary back
            // navigation.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun showClearHistoryDialog() {
        // Crashlytics breadcrumb in the form "Class:method[line] - message"
        FirebaseCrashlytics.getInstance().log(
            "${
                Throwable().stackTrace[0].className.substringAfterLast(
                    '.'
                )
            }:${Throwable().stackTrace[0].methodName}[${Throwable().stackTrace[0].lineNumber}] - onClearArticleHistory:"
        )
        // Any exception while creating or showing the dialog becomes an error toast instead of a
        // crash; the history is cleared only from the dialog's positive callback.
        runCatching {
            DialogUtils.createConfirmDialog(this, getString(R.string.clear_article_history_title), getString(R.string.clear_article_history_message)) { _, _ ->
                clearHistoryOnConfirm()
            }.show()
        }.onFailure {
            ToastUtils.showToast(this, R.string.error_message)
        }
    }

    private fun clearHistoryOnConfirm() {
        viewModel.clearHistory()
    }
}
