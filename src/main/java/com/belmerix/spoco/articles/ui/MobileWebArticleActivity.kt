/*
 * Shows one mobile-web article in a single scrolling list, loaded through MobileWebViewModel by
 * numeric page id or by slug. onCreate reads the id, name and ads config from the saved state or
 * the launching intent, then builds one RecyclerView from a ConcatAdapter. The first part is the
 * article content wrapped in a MoPub ad adapter, and the second is suggested articles wrapped in
 * another. When the view model posts a response, renderArticle turns its entities into list items,
 * puts them in order and starts the content ads. Scroll listeners fade the toolbar title in as the
 * in-list heading scrolls away, and after one screen of scrolling they load the suggested articles
 * and their ads.
 */
package com.belmerix.spoco.articles.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.mopub.nativeads.MoPubNativeAdPositioning
import com.mopub.nativeads.MoPubRecyclerAdapter
import kotlinx.parcelize.Parcelize
import com.belmerix.launcher3.ads.AdHelper
import app.core.BaseActivity
import com.belmerix.launcher3.util.ThemeUtils
import app.core.AppBarOffsetListener
import com.belmerix.launcher3.view.DividerDecoration
import com.belmerix.spoco.R
import com.belmerix.spoco.util.ArticlesHelper
import app.core.ArticlesAdapter
import com.belmerix.spoco.articles.model.Entity
import com.belmerix.spoco.articles.model.MobileWebArticle
import com.belmerix.spoco.articles.model.MobileWebContentResponse
import com.belmerix.utilities.reporting.FirebaseRequests
import common.AdAdapterFactory
import common.AdLoadedListener
import app.core.HtmlElementsAdapter as ContentAdapter
import common.toMLS

class MobileWebArticleActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Keys shared by the intent extras and the saved-instance Bundle, so onCreate can read
         * either source with the same key.
         */
        private const val EXTRA_ARTICLE_ID = "article_id"
        private const val EXTRA_FROM_ACTIVITY = "from_activity"
        private const val EXTRA_ARTICLE_NAME = "article_name"
        private const val EXTRA_UP_TO_LIST = "up_to_list"

        fun createIntent(context: Context,
                         articleId: Int,
                         fromActivity: String,
                         upToList: Boolean = false): Intent =
                Intent(context, MobileWebArticleActivity::class.java)
                        .putExtra(EXTRA_ARTICLE_ID, articleId)
                        .putExtra(EXTRA_FROM_ACTIVITY, fromActivity)
                        .putExtra(EXTRA_UP_TO_LIST, upToList)

        /**
         * Written only by IntentBuilder.toIntent and read only from the intent, never from the
         * saved state.
         */
        private const val EXTRA_ADS_CONFIG = "ads_config"

    }

    /**
     * createIntent in builder form: the screen that opens the article, the article id, the ads
     * the article screen shows, and whether it was opened from a push (Back then goes to the list).
     */
    class IntentBuilder(private val context: Context,
                        private val fromActivity: String,
                        private val articleId: Int) {

        private var adsConfig: AdsConfig? = null
        private var pushNotification = false

        fun withAdsConfig(adsConfig: AdsConfig) = apply { this.adsConfig = adsConfig }

        fun withPushNotification(pushNotification: Boolean) = apply { this.pushNotification = pushNotification }

        /**
         * The push flag becomes EXTRA_UP_TO_LIST, which onBackPressed reads. A null adsConfig is
         * put as a null extra, so onCreate then reads null and every ad falls back to
         * articleTitleString with flag false.
         */
        fun toIntent(): Intent = createIntent(context, articleId, fromActivity, pushNotification)
                .putExtra(EXTRA_ADS_CONFIG, adsConfig)

    }

    /**
     * The ads of one article screen: the events its ad listener logs (none when null or empty),
     * and the ad units, with their AdHelper.loadAds flag, of the article content and of the
     * suggested articles below it.
     */
    @Parcelize
    class AdsConfig(val screenName: String,
                    val adLoadedEvent: String?,
                    val adFailedEvent: String?,
                    val adClickedEvent: String?,
                    val adImpressionEvent: String?,
                    val articleContentAdUnit: String?,
                    val articleContentAdFlag: Boolean,
                    val suggestedArticlesAdUnit: String?,
                    val suggestedArticlesAdFlag: Boolean) : Parcelable {

        /**
         * Every event, ad unit and flag stays null or false unless the matching with... call sets
         * it, so build() can be called with only a screen name.
         */
        class Builder(private val screenName: String) {
            private var adLoadedEvent: String? = null
            private var adFailedEvent: String? = null
            private var adClickedEvent: String? = null
            private var adImpressionEvent: String? = null
            private var articleContentAdUnit: String? = null
            private var articleContentAdFlag = false
            private var suggestedArticlesAdUnit: String? = null
            private var suggestedArticlesAdFlag = false

            fun withEvents(loaded: String?, failed: String?, clicked: String?, impression: String?) = apply {
                adLoadedEvent = loaded
                adFailedEvent = failed
                adClickedEvent = clicked
                adImpressionEvent = impression
            }

            fun withArticleContentAd(adUnit: String, flag: Boolean) = apply {
                articleContentAdUnit = adUnit
                articleContentAdFlag = flag
            }

            fun withSuggestedArticlesAd(adUnit: String, flag: Boolean) = apply {
                suggestedArticlesAdUnit = adUnit
                suggestedArticlesAdFlag = flag
            }

            fun build() = AdsConfig(screenName, adLoadedEvent, adFailedEvent, adClickedEvent,
                    adImpressionEvent, articleContentAdUnit, articleContentAdFlag,
                    suggestedArticlesAdUnit, suggestedArticlesAdFlag)
        }

        companion object {
            @JvmStatic
            fun builder(screenName: String) = Builder(screenName)
        }

    }

    /**
     * Adds one extra view type, a spacer row of set height, to the HTML element adapter and hands
     * every other type to the parent.
     */
    class ArticleAdapter(private val context: Context) : ContentAdapter(context) {

        companion object Members {

            /**
             * Computed once when the companion is first used, so all ArticleAdapter instances and
             * SpacerItem share the same view type id.
             */
            val adViewType = ContentAdapter.nextId()

        }

        class SpacerViewHolder(itemView: View) : ContentAdapter.ElementHolder(itemView)

        /**
         * With the default height of 0, the spacer renderArticle inserts takes no visible space.
         */
        class SpacerItem(private val height: Int = 0) : ContentAdapter.ElementItem {

            override fun type(): Int = adViewType

            fun getHeight(): Int = this@SpacerItem.height

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentAdapter.ElementHolder =
                if (viewType == adViewType) {
                    // The spacer is a bare FrameLayout built in code and not inflated. Its size
                    // comes only from the layout params set in onBindViewHolder.
                    SpacerViewHolder(FrameLayout(context))
                } else {
                    super.onCreateViewHolder(parent, viewType)
                }

        override fun onBindViewHolder(holder: ContentAdapter.ElementHolder, position: Int) {
            if (holder is SpacerViewHolder) {
                // The cast holds because only a SpacerItem reports adViewType, and only that type
                // creates a SpacerViewHolder.
                val item = items[position] as SpacerItem
                holder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getHeight())
            } else {
                super.onBindViewHolder(holder, position)
            }
        }

    }

    /**
     * Fades and slides the toolbar titleView according to how much of the in-list title row
     * (activity.titleIndex) is still shown.
     */
    class ScrollTitleListener(private val recyclerView: RecyclerView,
                              private val activity: MobileWebArticleActivity) : RecyclerView.OnScrollListener() {

        private val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        /**
         * Remains 0 until the first scroll state change. Until then transY is always 0, so only
         * the alpha changes.
         */
        private var titleHeight = 0f

        private val recyclerRect = Rect()
        private val itemRect = Rect()

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            activity.titleView.let {
                val parent = it.parent as ViewGroup
                titleHeight = parent.height.toFloat()
            }
        }

        /**
         * Three cases. If the title row is first visible, alpha is the share of it already
         * scrolled above the list top. For example, a row 100 px tall whose bottom is 30 px below
         * the list top gives 1 - 30/100 = 0.7, and transY = 0.3 × titleHeight. If the first
         * visible row is past the title, the title is fully shown. Otherwise it is hidden and
         * pushed down by titleHeight.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            val titleIndex = activity.titleIndex
            val alpha: Float
            val transY: Float
            if (titleIndex != null && firstVisibleItem == titleIndex) {
                val item = layoutManager.findViewByPosition(firstVisibleItem)
                val percentVisibleBelowTitle =
                        if (item != null) {
                            recyclerView.getGlobalVisibleRect(recyclerRect)
                            item.getGlobalVisibleRect(itemRect)
                            1f - (itemRect.bottom - recyclerRect.top).toFloat() / item.height
                        } else {
                            0f
                        }
                alpha = percentVisibleBelowTitle.coerceAtMost(1f)
                transY = (1f - alpha) * titleHeight
                "translation y = $transY, percent vis = $alpha".let {
                }
            } else if (firstVisibleItem > (activity.titleIndex ?: 0)) {
                alpha = 1f
                transY = 0f
            } else {
                alpha = 0f
                transY = titleHeight
                "translation y = $transY".let {
                }
            }
            activity.titleView.apply {
                this.alpha = alpha
                translationY = transY
            }
        }

    }

    /**
     * Defers the suggested articles and their ads until the reader has scrolled one screen height
     * down the list.
     */
    class AdLoadScrollListener(private val view: RecyclerView,
                               private val activity: MobileWebArticleActivity,
                               private val adapter: ArticlesAdapter) : RecyclerView.OnScrollListener() {

        private val screenHeight = view.resources.displayMetrics.heightPixels

        private var scrolledDistance = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dy is negative when scrolling up, so the total is the net downward distance. For
            // example, on a 1920 px tall display, 2000 down and 200 up gives 1800, which does not
            // trigger.
            scrolledDistance += dy
            // Related articles are loaded once the user has scrolled a full screen
            if (scrolledDistance >= screenHeight) {
                // Removing itself first makes this block run at most once per listener.
                view.removeOnScrollListener(this)
                val helper = ArticlesHelper(activity, adapter, activity.screenName)
                helper.setShowAds(true)
                if (activity.packageName == "com.belmerix.spoco") {
                    helper.setAppPackage("com.home.weather.radar")
                    helper.setAppVersionCode(5_000_000)
                }
                ArticlesHelper.attachScrollListener(helper, view)
                helper.reload(15, view.context.getString(R.string.suggested_for_you))
                // Without an AdsConfig, the suggested ads use the native article string as their
                // ad unit and false as the flag.
                AdHelper.loadAds(activity, activity.relatedAdAdapter,
                        activity.adsConfig?.suggestedArticlesAdUnit ?: activity.articleTitleString,
                        activity.adsConfig?.suggestedArticlesAdFlag ?: false)
            }
        }

    }

    private var articleId: Int? = null
    private var fromActivity: String? = null
    private var articleName: String? = null
    private var adsConfig: AdsConfig? = null

    /**
     * Set to 0 by renderArticle once content exists and null before that. ScrollTitleListener
     * reads it on every scroll.
     */
    private var titleIndex: Int? = null

    private val viewModel by viewModels<MobileWebViewModel>(factoryProducer = { defaultViewModelProviderFactory })

    /**
     * Assigned in onCreate after setContentView. ScrollTitleListener reads it, so scroll callbacks
     * must not arrive before that assignment.
     */
    private lateinit var titleView: TextView

    private var articleAdapter: ArticleAdapter? = null
    private var contentAdAdapter: MoPubRecyclerAdapter? = null
    private var relatedAdAdapter: MoPubRecyclerAdapter? = null

    /**
     * Maps each entity type to one adapter item. Unknown types are dropped, and a known type whose
     * content or listContent is null throws at the !!.
     */
    private fun buildItems(list: List<Entity>?): List<ContentAdapter.ElementItem> =
            if (list == null) {
                emptyList()
            } else {
                list.mapNotNull<Entity, ContentAdapter.ElementItem> { entity ->
                    when (entity.type) {
                        "h1" -> ContentAdapter.Heading1(entity.content!!)
                        "h2" -> ContentAdapter.Heading2(entity.content!!)
                        "h3" -> ContentAdapter.Heading3(entity.content!!)
                        "h4" -> ContentAdapter.Heading4(entity.content!!)
                        "h5" -> ContentAdapter.Heading5(entity.content!!)
                        "h6" -> ContentAdapter.Heading6(entity.content!!)
                        "img" -> ContentAdapter.ImageElement(entity.content!!)
                        "ul" -> ContentAdapter.UnorderedListItem(entity.listContent!!)
                        "p" -> ContentAdapter.ParagraphItem(entity.content!!)
                        else -> null
                    }
                }
            }

    /**
     * A null response is ignored and the progress bar stays visible.
     */
    private fun onContentResponse(response: MobileWebContentResponse?) {
        if (response != null) {
            renderArticle(response.content)
            findViewById<View>(R.id.progress_bar).visibility = View.GONE
        }
    }

    private fun renderArticle(article: MobileWebArticle) {
        titleView.text = article.title
        val itemList0 = buildItems(article.entities)
        // An article with no renderable entities leaves the list empty and loads no content ads.
        if (itemList0.isNotEmpty()) {
            val itemList1 = itemList0.toMutableList().apply {
                add(0, ArticleAdapter.SpacerItem())
            }.toMLS()
            // 9908 is the view type of image items
            val (imageItems, textItems) = itemList1.partition { item ->
                item.type() == 9908
            }
            // With images, each image gets one chunk of the other items. For example, 2 images and
            // 7 other items give cardsPerImage 3 and chunks of 3, 3 and 1, laid out as image, 3
            // items, image, 3 items, then the leftover 1. With 3 images and 1 other item,
            // cardsPerImage is 1, giving image, item, image, image. Because the spacer is a
            // non-image item, it becomes the first item after the first image.
            val itemList2 =
                    if (imageItems.isNotEmpty()) {
                        // Each image is followed by an equal share of the remaining items
                        val cardsPerImage = (textItems.size / imageItems.size).coerceAtLeast(1)
                        val cardSections = textItems.chunked(cardsPerImage)
                        imageItems.mapIndexed { index, imageItem ->
                            listOf<ContentAdapter.ElementItem>(imageItem) + cardSections.getOrElse(index) { emptyList() }
                        }.flatten() + cardSections.drop(imageItems.size).flatten()
                    } else {
                        // With no image entities, the featured image, if the article has one, goes
                        // right after the leading spacer.
                        itemList1.toMutableList().apply {
                            article.featuredImage?.let { url ->
                                add(1, ContentAdapter.ImageElement(url))
                            }
                        }.toMLS()
                    }
            // The heading is inserted at index 0 of the content adapter. It stays at position 0 in
            // the RecyclerView because the content part comes first in the ConcatAdapter and no ad
            // sits at position 0.
            val articleTitlePosition = 0
            titleIndex = articleTitlePosition
            val itemList3 = itemList2.toMutableList().apply {
                val titleItem = ContentAdapter.Heading1(article.title)
                add(articleTitlePosition, titleItem)
            }.toMLS()
            this.articleAdapter?.items = itemList3
            // Content ads start only after the items are set, and only for a non-empty article.
            AdHelper.loadAds(this, contentAdAdapter, adsConfig?.articleContentAdUnit ?: articleTitleString,
                    adsConfig?.articleContentAdFlag ?: false)
        }
    }

    private val articleTitleString: String
        get() = getString(R.string.native_mobile_web_article)

    /**
     * Wraps an adapter so MoPub ads are inserted at the given positions. The loaded-ad listener is
     * tagged with the article id, or the name when there is no id, plus the source screen, for
     * example "17 - home".
     */
    private fun createAdAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
                                positioning: MoPubNativeAdPositioning.MoPubClientPositioning): MoPubRecyclerAdapter {
        val renderers = AdHelper.largeRenderers()
        return AdAdapterFactory.create(
                this,
                adapter,
                positioning,
                *renderers
        ).apply {
            setAdLoadedListener(AdLoadedListener(
                    this,
                    "${articleId ?: articleName} - $fromActivity",
                    FirebaseRequests.getInstance(this@MobileWebArticleActivity)))
        }
    }

    override fun onBackPressed() {
        // True only for intents built with withPushNotification(true). Back then opens the
        // articles list instead of going back to the previous screen.
        fun shouldGoToList(): Boolean {
            val extras = intent?.extras
            return extras?.getBoolean(EXTRA_UP_TO_LIST) == true
        }

        if (shouldGoToList()) {
            val intent = Intent(this, ArticlesListActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // On a first launch the id comes from the intent, and after recreation it comes from the
        // saved Bundle. articleId is still null here, so the default is 0. Any id of 0 or below is
        // stored as null.
        if (savedInstanceState == null) {
            intent?.let { intent ->
                val idAlt = articleId ?: 0
                val id = intent.getIntExtra(EXTRA_ARTICLE_ID, idAlt)
                articleId = if (id > 0) id else null
            }
        } else {
            savedInstanceState.getInt(EXTRA_ARTICLE_ID, articleId ?: 0).let { id ->
                articleId = if (id > 0) id else null
            }
        }
        (savedInstanceState?.getString(EXTRA_ARTICLE_NAME)
                ?: intent?.getStringExtra(EXTRA_ARTICLE_NAME))?.let { name ->
            articleName = name
        }
        adsConfig = intent?.getParcelableExtra(EXTRA_ADS_CONFIG)
        (savedInstanceState?.getString(EXTRA_FROM_ACTIVITY)
                ?: intent?.getStringExtra(EXTRA_FROM_ACTIVITY))?.let { name ->
            fromActivity = name
        }

        // Without a usable id or a non-empty name there is nothing to load, so the activity
        // finishes before any view is set up.
        val articleIdDefined = articleId != null && articleId != 0
        val articleNameDefined = articleName?.isNotEmpty() == true
        if (!articleIdDefined && !articleNameDefined) {
            finish()
            return
        } else {
            onEvent("mw_article_opened", mapOf("id" to articleId.toString()))
        }
        "onCreate: id = [$articleId], name = [$articleName], fromActivity = [$fromActivity]".let {
        }

        val contentAdapter = ArticleAdapter(this)
        // The content ads go at position 4 and then repeat every 6 items.
        val contentPositioning = MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(4)
                .enableRepeatingPositions(6)
        // Both adapters are created before setContentView. Only the views below need the layout.
        val contentAdAdapter = createAdAdapter(contentAdapter, contentPositioning)
        this.contentAdAdapter = contentAdAdapter

        this.articleAdapter = contentAdapter

        setContentView(R.layout.activity_mobile_web_article)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // The up indicator is replaced by a close icon tinted with the theme's primary text
            // color.
            val remappedIcon = ContextCompat.getDrawable(this@MobileWebArticleActivity, R.drawable.ic_close_white_24dp)?.also {
                val color = ThemeUtils.getThemeColor(
                        this@MobileWebArticleActivity,
                        android.R.attr.textColorPrimary)
                DrawableCompat.setTint(it, color)
            }
            setHomeAsUpIndicator(remappedIcon)
        }

        titleView = findViewById(R.id.title)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view).apply {
            addItemDecoration(
                    DividerDecoration(
                            resources.getDimensionPixelSize(R.dimen.activity_ata_list_divider_height)))

            this@MobileWebArticleActivity.findViewById<AppBarLayout>(R.id.app_bar)?.let { appBarLayout ->
                val maxElevation = resources.getDimensionPixelSize(R.dimen.activity_ata_max_app_bar_elevation)
                addOnScrollListener(AppBarOffsetListener(appBarLayout, 0, maxElevation))
            }
            addOnScrollListener(ScrollTitleListener(this, this@MobileWebArticleActivity))
        }

        val relatedAdapter = ArticlesAdapter(this@MobileWebArticleActivity)
        // The suggested-article ads go at position 6 and then repeat every 8 items. This adapter
        // stays empty until AdLoadScrollListener reloads it.
        val relatedPositioning = MoPubNativeAdPositioning.MoPubClientPositioning()
                .addFixedPosition(6)
                .enableRepeatingPositions(8)
        val relatedAdAdapter = createAdAdapter(relatedAdapter, relatedPositioning)
        this.relatedAdAdapter = relatedAdAdapter
        recyclerView.addOnScrollListener(AdLoadScrollListener(
                recyclerView,
                this@MobileWebArticleActivity,
                relatedAdapter))
        // The order matters. The content comes first and the suggested articles follow below it,
        // and ScrollTitleListener and titleIndex rely on that.
        recyclerView.adapter = ConcatAdapter(contentAdAdapter, relatedAdAdapter)

        viewModel.response.observe(this) {
            onContentResponse(it)
        }

        // The id takes precedence over the name. The slug is set only when articleId is null.
        articleId?.let(viewModel::setPageId)
                ?: articleName?.let(viewModel::setSlug)

    }

    override fun onDestroy() {
        // Both ad adapters are released here because they are created per activity and nothing
        // else holds them.
        this.relatedAdAdapter?.destroy()
        this.contentAdAdapter?.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar close button follows the same back-to-list rule as the system Back
            // button.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Only the id, name and source screen are saved. adsConfig is read again from the intent in
     * onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.articleId?.let { outState.putInt(EXTRA_ARTICLE_ID, it) }
        this.articleName?.let { outState.putString(EXTRA_ARTICLE_NAME, it) }
        this.fromActivity?.let { outState.putString(EXTRA_FROM_ACTIVITY, it) }
    }

}
