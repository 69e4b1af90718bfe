/*
 * Shows a bottom-sheet dialog that shares one podcast, taken from saved state or else from the
 * launch intent. onCreate loads the podcast, sets up the sheet and header views, then builds an
 * ACTION_SEND intent whose text is a store link carrying the podcast's media id as referrer.
 * populateShareTargets lists every activity that handles that intent, after a copy-link row.
 * Tapping a target logs analytics and resends the intent to that target's package only. Tapping
 * copy-link puts the link on the clipboard. The field shareUrl is shared state: buildShareIntent
 * writes it, and onCopyLink and onShareTargetClicked read whatever value it holds last.
 */
package com.garvolor.casts.lib.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvolor.casts.lib.MediaItemData
import com.garvolor.casts.lib.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.belmerix.ads.util.AdjustUtil
import app.core.BaseActivity
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.core.HtmlUtil
import app.core.ItemClickListener
import app.core.ItemListAdapter2
import app.core.NavigationBarUtils
import com.belmerix.launcher3.util.ThemeUtils
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import timber.log.Timber
import java.util.Collections

class SharePodcastDialogActivity : BaseActivity(),
    app.core.ItemClickListener {
    /**
     * Kept so populateShareTargets can expand the sheet once the list is filled; it stays null
     * until onCreate assigns it.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var podcast: MediaItemData? = null
    /**
     * Overwritten on every buildShareIntent call, including the one in onShareTargetClicked.
     */
    private var shareUrl: String? = null
    private var shouldFinish = false
    private fun buildShareIntent(): Intent {
        shareUrl =
            Uri.parse(
                "https://play.google.com/store/apps/details"
            ).buildUpon()
                .appendQueryParameter("id", packageName)
                .appendQueryParameter("referrer", "share_" + podcast?.mediaId)
                .build()
                .toString()

        // The intent carries only the plain-text link and no package, so a package query matches
        // every text share handler.
        return Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, shareUrl)
    }

    /**
     * Puts shareUrl on the clipboard as a URI clip labelled with the podcast title. Any exception
     * is logged and shows the error toast instead of the success toast and the analytics event.
     */
    private fun onCopyLink() {
        try {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newUri(contentResolver, podcast?.title, Uri.parse(shareUrl))
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, R.string.B, Toast.LENGTH_LONG).show()
            onEvent("share_action_dialog_clicked", Collections.singletonMap("key", "copy"))
        } catch (e: Exception) {
            Timber.e("onCopyLink: error copying to clipboard, ${e.message}")
            Toast.makeText(this, R.string.A, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Receives the intent from buildShareIntent, so shareUrl is already set when the copy-link row
     * can be tapped.
     */
    private fun populateShareTargets(intent: Intent) {
        val rv = findViewById<RecyclerView>(R.id.g1)
        val adapter =
            ShareTargetAdapter(
                this,
                this,
                ::onCopyLink
            )
        // Typed as ShareItem rather than ResolveItem so that a CopyLinkItem can be inserted into
        // the same list.
        val items =
            packageManager.queryIntentActivities(intent, 0).map { resolveItem ->
                ShareTargetAdapter.ResolveItem(resolveItem)
            }.toMutableList<ShareTargetAdapter.ShareItem>()

        // the copy-link entry is always listed first
        items.add(
            0,
            ShareTargetAdapter.CopyLinkItem()
        )

        adapter.setItems(items.toList())
        rv.adapter = adapter
        // View f1 is hidden only after the adapter is attached.
        findViewById<View>(R.id.f1)?.visibility = View.GONE
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * The back event is logged before default handling finishes the activity.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed: ")
        onEvent(
            "share_action_dialog_clicked",
            Collections.singletonMap("key", "back")
        )
        super.onBackPressed()
    }

    /**
     * If neither saved state nor the intent holds a podcast, the activity finishes before any
     * layout or analytics.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var podcast =
            (savedInstanceState?.getParcelable<Parcelable>("podcast") as MediaItemData?)
        if (podcast == null) {
            podcast =
                intent?.getParcelableExtra<Parcelable>("podcast") as MediaItemData?
            if (podcast == null) {
                finish()
                return
            }
        }

        this.podcast = podcast
        onEvent("share_action_dialog_shown")
        // Must come before setContentView; Android rejects feature requests after content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // These flags let the dialog appear over the lock screen.
        getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )
        setContentView(R.layout.c)


        // The sheet behaviour comes from the CoordinatorLayout params of view l, so that view must
        // declare a BottomSheetBehavior or these casts throw.
        val layoutParams = findViewById<ViewGroup>(R.id.l).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        val bottomSheetBehavior = behavior as BottomSheetBehavior<View>
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.isFitToContents = true
        // With isHideable set, swiping the sheet away reaches STATE_HIDDEN, which finishes the
        // activity.
        bottomSheetBehavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        finish()
                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                }
            })
        this.bottomSheetBehavior = bottomSheetBehavior

        // Both i1 and g1 get the navigation bar height added at the bottom so their content is not
        // covered by the bar.
        val navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(resources)
        findViewById<View>(
            R.id.i1
        )?.let { v ->
            v.setPadding(
                v.left,
                v.top,
                v.right,
                v.bottom + navigationBarHeight
            )
        }

        findViewById<View>(
            R.id.g1
        )?.let { v ->
            v.setPadding(
                v.left,
                v.top,
                v.right,
                v.bottom + navigationBarHeight
            )
        }

        // The album art uses only a placeholder. The icon is circle-cropped, and Glide shows
        // mipmap a when the URI is null (fallback) or the load fails (error).
        com.bumptech.glide.Glide.with(this)
            .load(podcast?.albumArtUri)
            .placeholder(R.drawable.b)
            .into(findViewById<ImageView>(R.id.m))
        com.bumptech.glide.Glide.with(this)
            .load(podcast?.iconUri)
            .placeholder(R.drawable.b)
            .error(R.mipmap.a)
            .fallback(R.mipmap.a)
            .transform(CircleCrop())
            .into(findViewById<ImageView>(R.id.i))
        (findViewById<View>(
            R.id.t1
        ) as TextView).setText(podcast?.title)
        (findViewById<View>(R.id.n) as TextView).setText(podcast?.description)
        // This value is replaced at once, because buildShareIntent on the next line reassigns
        // shareUrl.
        shareUrl = "https://play.google.com/store/apps/details?id=com.garvolor.app.podcasts"
        populateShareTargets(buildShareIntent())
    }

    override fun onDestroy() {
        Timber.d("onDestroy: ")
        // Logged whenever the activity is destroyed, whichever path dismissed it.
        onEvent("share_action_dialog_dismissed")
        super.onDestroy()
    }

    /**
     * Only ResolveItem rows call this listener; the copy-link row calls onFooterClick instead, so
     * the cast holds for clicks from ShareTargetAdapter.
     */
    override fun onItemClick(
        v: View,
        item: Any?,
        position: Int
    ) {
        onShareTargetClicked(v, item as ShareTargetAdapter.ResolveItem, position)
    }

    override fun onResume() {
        super.onResume()
        // shouldFinish is read here and starts false, so by default resuming keeps the dialog
        // open.
        if (shouldFinish) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so that onCreate prefers the restored podcast over the intent extra.
        outState.putParcelable("podcast", podcast)
    }

    /**
     * Analytics and sharing are in separate try blocks, so a logging failure never stops the
     * share.
     */
    fun onShareTargetClicked(
        v: View,
        item: ShareTargetAdapter.ResolveItem,
        position: Int
    ) {
        try {
            val shareUri = Uri.parse(shareUrl).buildUpon().clearQuery().build()
            val hashMap = HashMap<String, String>()
            hashMap.put(
                "key",
                if (!shareUri.authority.isNullOrEmpty()) shareUri.authority!! else if (!shareUri.host.isNullOrEmpty()) shareUri.host!! else "unknown"
            )
            onEvent("shared_podcast", hashMap)
            // The Adjust event token comes from string resource w.
            val adjustEventToken = getString(R.string.w)
            AdjustUtil.onAdjustEvent(adjustEventToken)
        } catch (e: Exception) {
            Timber.e("onItemClicked: error logging share event, ${e.message}")
        }

        try {
            // The intent is rebuilt, which also rewrites shareUrl, and is limited to the chosen
            // app's package. The activity finishes only if startActivity did not throw; otherwise
            // an error toast shows.
            startActivity(
                buildShareIntent()
                    .setPackage(item.resolveInfo.activityInfo.packageName)
            )
            finish()
        } catch (e: Exception) {
            Timber.e("onItemClicked: error starting share target, ${e.message}")
            Toast.makeText(this, R.string.A, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Receives items as Any? through ItemListAdapter2 and binds two row kinds: the copy-link entry
     * and one row per resolved share activity.
     */
    class ShareTargetAdapter(
        private val context: Context,
        private val listener: ItemClickListener?,
        private val onFooterClick: (() -> Unit)?
    ) : ItemListAdapter2<Any?, RecyclerView.ViewHolder>(
        context,
        com.bumptech.glide.Glide.with(context),
        null
    ) {
        /**
         * Shared base type, so that resolved targets and the copy-link entry can sit in one list.
         */
        abstract class ShareItem
        class ResolveItem : ShareItem {
            val resolveInfo: ResolveInfo

            constructor(resolveInfo: ResolveInfo) {
                this.resolveInfo = resolveInfo
            }
        }

        class CopyLinkItem : ShareItem()
        class ShareTargetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconView: ImageView
            val subtitleView: TextView
            val titleView: TextView
            init {
                iconView = itemView.findViewById<ImageView>(R.id.y)
                titleView = itemView.findViewById<TextView>(R.id.q1)
                subtitleView = itemView.findViewById<TextView>(R.id.u)
            }
        }

        /**
         * Other ShareItem subclasses fall through both branches, leaving the recycled views
         * showing their previous content.
         */
        protected fun bindItem(
            holder: ShareTargetViewHolder,
            item: ShareItem,
            position: Int
        ) {
            // The copy-link row uses drawable a tinted with the theme colour, an HTML-formatted
            // title and no subtitle.
            if (item is CopyLinkItem) {
                val drawable =
                    ContextCompat.getDrawable(context, com.garvolor.casts.lib.R.drawable.a)
                drawable?.let {
                    DrawableCompat.setTint(it, ThemeUtils.getThemeColor(context))
                }
                holder.iconView.setImageDrawable(drawable)
                holder.titleView.setText(HtmlUtil.fromHtml(context.getString(R.string.c)))
                holder.subtitleView.setText(null as CharSequence?)
                holder.itemView.setOnClickListener { view -> onFooterClick?.invoke() }
            } else if (item is ResolveItem) {
                val resolveItem = item
                holder.iconView.setImageDrawable(
                    context.packageManager.getActivityIcon(
                        ComponentName(
                            resolveItem.resolveInfo.activityInfo.packageName,
                            resolveItem.resolveInfo.activityInfo.name
                        )
                    )
                )
                holder.titleView.setText(
                    resolveItem.resolveInfo.activityInfo.loadLabel(
                        context.packageManager
                    )
                )
                // A descriptionRes of 0 means the activity declares no description. A positive id
                // is resolved against the target app's own resources, not this app's.
                holder.subtitleView.setText(
                    if (resolveItem.resolveInfo.activityInfo.descriptionRes > 0) context
                        .packageManager
                        .getResourcesForApplication(
                            resolveItem.resolveInfo.activityInfo.packageName
                        )
                        .getString(resolveItem.resolveInfo.activityInfo.descriptionRes)
                    else
                        null
                )
                // bindingAdapterPosition is read at click time, so it reflects any moves since the
                // row was bound.
                holder.itemView.setOnClickListener { view -> listener?.onItemClick(view, item, holder.bindingAdapterPosition) }
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            item: Any?,
            adapterPosition: Int
        ) {
            bindItem(holder as ShareTargetViewHolder, item as ShareItem, adapterPosition)
        }

        /**
         * Every row uses layout K; the view type i is not used.
         */
        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            i: Int
        ): ShareTargetViewHolder {
            return ShareTargetViewHolder(
                inflater.inflate(R.layout.K, parent, false)
            )
        }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            mediaItemData: MediaItemData
        ) {
            // CLEAR_TASK together with NEW_TASK clears any existing task for this activity before
            // it starts, so the dialog becomes the root of its own task.
            context.startActivity(
                Intent(
                    context,
                    SharePodcastDialogActivity::class.java
                )
                    .putExtra("podcast", mediaItemData).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    )
            )
        }
    }
}
