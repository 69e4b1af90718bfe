/*
 * Shows the articles feed as tabs over a ViewPager, with a tinted close icon in place of the up
 * arrow and an optional custom title. launch stores the title under the "app_bar_text" extra and
 * onCreate reads that same key, so the two must change together. The pages come from
 * ArticlesPagerAdapter, and the tab strip mirrors them.
 */
package com.belmerix.spoco.articles.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.core.BaseActivity
import com.belmerix.launcher3.util.ThemeUtils
import com.belmerix.spoco.R.drawable as DrawableIds
import com.belmerix.spoco.R.layout as LayoutIds
import com.belmerix.spoco.R.id as ViewIds
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class ArticlesListActivity : BaseActivity() {

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity goes through
     * its interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    companion object Factory {

        /**
         * A null title adds no extra, so onCreate leaves the title view showing whatever the
         * layout sets.
         */
        fun launch(context: Context, appBarTitle: String?) {
            val intent = Intent(context, ArticlesListActivity::class.java)
            if (null != appBarTitle)
                intent.putExtra("app_bar_text", appBarTitle)
            context.startActivity(intent)
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The open event is logged before the layout is inflated, tagged with the running app's
        // package name.
        onEvent("mw_articles_feed_opened", mapOf(
                "package_name" to packageName
        ))
        setContentView(LayoutIds.activity_articles_feed)

        setSupportActionBar(findViewById(ViewIds.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The close icon is tinted with the theme's primary text color. If the drawable fails to
        // load, the default up indicator stays.
        val upArrow = ContextCompat.getDrawable(this, DrawableIds.ic_close_white_24dp)
        if (upArrow != null) {
            DrawableCompat.setTint(upArrow, ThemeUtils.resolveColor(this, android.R.attr.textColorPrimary))
            supportActionBar?.setHomeAsUpIndicator(upArrow)
        }

        intent?.let {
            val title = it.getStringExtra("app_bar_text")
            if (title != null) {
                findViewById<TextView>(ViewIds.title).text = title
            }
        }

        val viewPager: ViewPager = findViewById(ViewIds.view_pager)
        val adapter = ArticlesPagerAdapter(this, supportFragmentManager)
        viewPager.adapter = adapter

        val tabs: TabLayout = findViewById(ViewIds.tab_layout)
        // The tabs take their count and titles from the pager's adapter, which is attached just
        // above.
        tabs.setupWithViewPager(viewPager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // The close icon acts as the home button, so tapping it behaves like Back and the
            // event is reported as handled.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
