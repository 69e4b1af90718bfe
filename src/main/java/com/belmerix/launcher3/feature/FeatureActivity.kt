/*
 * Base activity that wraps each feature screen in a navigation drawer listing the package's other
 * feature activities. onCreate installs the shell layout. A subclass then calls setContentView,
 * which inflates its layout into the shell's content container and builds drawer entries from
 * activities with this package's FEATURE category. Because the views are lateinit, setContentView
 * must follow super.onCreate. A companion flag records visibility for all instances together.
 */
package com.belmerix.launcher3.feature

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.logEvent
import app.core.BaseActivity
import app.core.ColorAlphaHelper
import app.core.DimensionUtils
import app.core.FeatureItem
import app.core.SectionAdapter
import app.core.SpacingItemDecoration
import com.belmerix.launcher3.util.ThemeUtils
import com.belmerix.launcher3.feature.R
import com.belmerix.utilities.reporting.FirebaseRequests

abstract class FeatureActivity : BaseActivity() {

    companion object {
        const val EVENT_FEATURE_ITEM_CLICK = "feature_item_click"

        /**
         * Shared by every FeatureActivity instance: onResume sets it and onPause clears it,
         * whichever instance runs them.
         */
        private var isVisible = false
    }

    /**
     * The advertising id, as the analytics user property holds it; null until it is known.
     */
    val adId: String?
        get() = FirebaseRequests.getInstance(this).getUserProperty("advertising_id")

    private lateinit var content: ViewGroup
    private lateinit var drawer: DrawerLayout
    private lateinit var drawerRecyclerView: RecyclerView

    /**
     * Back first closes an open drawer; only when the drawer is shut does it leave the activity.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Calls the superclass directly because this class's own override inflates into content,
        // which is not yet assigned here.
        super.setContentView(R.layout.activity_feature)
        content = findViewById(R.id.feature_content)
        drawer = findViewById(R.id.drawer_layout)
        drawerRecyclerView = findViewById(R.id.drawer_recycler_view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button shows the drawer arrow set in setContentView, so it opens the drawer
        // instead of navigating up.
        if (item.itemId == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        isVisible = false
    }

    override fun onResume() {
        super.onResume()

        isVisible = true
    }

    override fun setContentView(layoutResID: Int) {
        // The subclass layout becomes a child of the shell's content container rather than
        // replacing the whole window.
        View.inflate(this, layoutResID, content)

        setSupportActionBar(findViewById(R.id.toolbar))

        // Other feature activities of this package fill the navigation drawer
        packageManager.queryIntentActivities(
            Intent(Intent.ACTION_MAIN)
                .addCategory("$packageName.intent.category.FEATURE")
                .setPackage(packageName), 0
        )
            .filter { !it.activityInfo.name.equals(javaClass.name) }
            .map {
                // The current activity is filtered out above. The label falls back to the
                // non-localized label when loadLabel gives null. The icon is the activity's own
                // when positive, otherwise the resolve info's icon resource.
                FeatureItem(
                    it.loadLabel(packageManager)?.toString() ?: it.nonLocalizedLabel.toString(),
                    if (it.activityInfo?.icon ?: 0 > 0) it.activityInfo.icon else it.iconResource,
                    View.OnClickListener { _ ->
                        startActivity(
                            Intent().setComponent(
                                ComponentName(
                                    this,
                                    it.activityInfo.name
                                )
                            )
                        )
                    }
                )
            }
            .let {
                // With no other features, the drawer is locked shut and no toggle or home
                // indicator is installed.
                if (it.isEmpty()) {
                    drawer.isEnabled = false
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    return
                }

                val actionBarDrawerToggle = ActionBarDrawerToggle(
                    this, drawer,
                    0, 0
                )
                actionBarDrawerToggle.drawerArrowDrawable
                    .color = ThemeUtils.getThemeColor(
                    this,
                    R.attr.drawerArrowColor
                )

                supportActionBar?.let {
                    it.setHomeAsUpIndicator(actionBarDrawerToggle.drawerArrowDrawable)
                    it.setDisplayHomeAsUpEnabled(true)
                    it.setDisplayShowTitleEnabled(false)
                }

                // The final alpha is 128 of 255, because setAlphaComponent replaces whatever alpha
                // withAlpha applied.
                drawer.setScrimColor(
                    ColorUtils.setAlphaComponent(
                        ColorAlphaHelper.withAlpha(
                            ThemeUtils.getThemeColor(this, R.attr.drawerScrimColor),
                            0.20f
                        ),
                        128
                    )
                )

                drawer.addDrawerListener(actionBarDrawerToggle)
                drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                        // Content moves right by drawer width times offset. For example, a 300 px
                        // drawer at 0.5 shifts it 150 px, so the content slides along instead of
                        // being covered.
                        content.translationX = drawerView.width * slideOffset
                    }
                })

                drawerRecyclerView.addItemDecoration(
                    SpacingItemDecoration(DimensionUtils.dpToPx(16))
                )

                // A click logs the item's title, runs its listener to start the chosen activity,
                // then finishes this one so it leaves the back stack.
                drawerRecyclerView.adapter =
                    SectionAdapter(this, it) { v, item, _ ->
                        logEvent(
                             EVENT_FEATURE_ITEM_CLICK, mapOf("key" to item!!.title)
                        )
                        item.listener.onClick(v)
                        finish()
                    }
            }
    }
}
