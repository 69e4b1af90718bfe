package com.belmerix.news.lib.ui.activity.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseActivity
import app.core.logEvent
import com.belmerix.news.lib.R
import com.belmerix.news.lib.activity.CopyLinkReference
import com.belmerix.news.lib.activity.ReadMoreReference
import com.belmerix.news.lib.data.news.model.NewsArticle
import com.belmerix.news.lib.model.FeedEntry
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import timber.log.Timber

/**
 * Bottom-sheet dialog that shares one article: the article's image, title and source on top, then
 * a copy-link row, a read-more row and every app that accepts a plain-text ACTION_SEND. It finishes
 * when the sheet is hidden or a target launches.
 */
class ShareArticleDialogActivity : BaseActivity() {
    private var title: String? = null
    private var link: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = savedInstanceState ?: intent?.extras
        link = extras?.getString(EXTRA_LINK)
        if (link == null) {
            finish()
            return
        }
        title = extras?.getString(EXTRA_TITLE)
        logEvent("share_article_dialog_shown")
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_share_article_dialog)

        val behavior = (findViewById<ViewGroup>(R.id.share_sheet).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
        behavior.isHideable = true
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        Glide.with(this).load(extras?.getString(EXTRA_IMAGE)).placeholder(R.drawable.ic_placeholder)
            .error(R.drawable.ic_placeholder_error).into(findViewById<ImageView>(R.id.share_article_image))
        findViewById<TextView>(R.id.share_article_title).text = title
        findViewById<TextView>(R.id.share_article_source).text = extras?.getString(EXTRA_SOURCE)

        val targets = packageManager.queryIntentActivities(buildShareIntent(), 0)
        findViewById<RecyclerView>(R.id.share_targets).adapter = ShareTargetAdapter(targets, CopyLinkReference(this), ReadMoreReference(this)) { onShareTargetClicked(it) }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(intent?.extras ?: Bundle())
    }

    override fun onDestroy() {
        logEvent("share_article_dialog_dismissed")
        super.onDestroy()
    }

    private fun buildShareIntent(): Intent = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, title)
        .putExtra(Intent.EXTRA_TEXT, link)

    /**
     * Puts the article's link on the clipboard.
     */
    fun onCopyLink() {
        try {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newRawUri(title, Uri.parse(link)))
            Toast.makeText(this, R.string.toast_copied_to_clipboard, Toast.LENGTH_LONG).show()
            logEvent("share_article_dialog_clicked", mapOf("key" to "copy"))
            finish()
        } catch (e: Exception) {
            Timber.e("onCopyLink: error copying to clipboard, ${e.message}")
            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opens the full article at its link.
     */
    fun onReadMore() {
        try {
            logEvent("share_article_dialog_clicked", mapOf("key" to "read_more"))
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            finish()
        } catch (e: Exception) {
            Timber.e("onReadMore: error opening the article, ${e.message}")
            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_LONG).show()
        }
    }

    private fun onShareTargetClicked(resolveInfo: ResolveInfo) {
        try {
            logEvent("share_article_dialog_clicked", mapOf("key" to resolveInfo.activityInfo.packageName))
            startActivity(buildShareIntent().setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name))
            finish()
        } catch (e: Exception) {
            Timber.e("onShareTargetClicked: error starting share target, ${e.message}")
            Toast.makeText(this, R.string.toast_an_error_occurred, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The copy-link row, the read-more row, then one row per share target.
     */
    private class ShareTargetAdapter(
        private val targets: List<ResolveInfo>,
        private val onCopyLink: () -> Any?,
        private val onReadMore: () -> Any?,
        private val onTarget: (ResolveInfo) -> Unit
    ) : RecyclerView.Adapter<ShareTargetAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconView: ImageView = itemView.findViewById(R.id.share_target_icon)
            val titleView: TextView = itemView.findViewById(R.id.share_target_title)
        }

        override fun getItemCount() = targets.size + 2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_share_target, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val context = holder.itemView.context
            when (position) {
                0 -> {
                    holder.iconView.setImageResource(R.drawable.ic_link_white_24dp)
                    holder.titleView.setText(R.string.copy_link)
                    holder.itemView.setOnClickListener { onCopyLink() }
                }
                1 -> {
                    holder.iconView.setImageResource(R.drawable.ic_read_more_white_24dp)
                    holder.titleView.setText(R.string.read_more)
                    holder.itemView.setOnClickListener { onReadMore() }
                }
                else -> {
                    val target = targets[position - 2]
                    holder.iconView.setImageDrawable(target.loadIcon(context.packageManager))
                    holder.titleView.text = target.loadLabel(context.packageManager)
                    holder.itemView.setOnClickListener { onTarget(target) }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_LINK = "link"
        private const val EXTRA_IMAGE = "image"
        private const val EXTRA_SOURCE = "source"

        private fun start(context: Context, title: String?, link: String?, image: String?, source: String?) {
            context.startActivity(Intent(context, ShareArticleDialogActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_LINK, link)
                .putExtra(EXTRA_IMAGE, image)
                .putExtra(EXTRA_SOURCE, source))
        }

        @JvmStatic
        fun start(context: Context, article: NewsArticle) =
            start(context, article.title, article.link, article.media, article.source)

        @JvmStatic
        fun start(context: Context, entry: FeedEntry) =
            start(context, entry.title, entry.link, entry.imageUrl, entry.source)

        @JvmStatic
        fun show(context: Context, entry: FeedEntry) = start(context, entry)
    }
}
