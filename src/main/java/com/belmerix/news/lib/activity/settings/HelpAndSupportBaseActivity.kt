package com.belmerix.news.lib.activity.settings

import android.content.Intent
import android.net.Uri
import app.core.BaseActivity
import com.belmerix.news.lib.R

/**
 * Base of the help screens: a topic opens a support e-mail whose subject names it.
 */
abstract class HelpAndSupportBaseActivity : BaseActivity() {

    data class Topic(val id: String, val text: String)

    fun openTopic(topicId: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.help_and_support_email)))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.help_and_support_subject, topicId))
        startActivity(Intent.createChooser(intent, getString(R.string.help_and_support_header)))
    }
}
