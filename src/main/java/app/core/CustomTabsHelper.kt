/*
 * Opens web searches in a Custom Tab. buildCustomTabsIntent styles the tab from the current night
 * mode and the app's colors. buildSearchUri builds the search address from the configured API base
 * URL, the query and stored user properties. doWebSearch combines both, hands them to
 * BrowserOpener, and turns any failure into a logged error, a toast and a false result.
 */
package app.core

import com.belmerix.launcher3.util.ThemeUtils
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import com.belmerix.news.lib.R
import com.belmerix.utilities.reporting.FirebaseRequests
import timber.log.Timber

object CustomTabsHelper {
    fun buildCustomTabsIntent(context: Context): CustomTabsIntent {
        // Night mode comes from the context's configuration, so the tab follows the effective
        // theme of that context.
        val useDarkModeViewerColors =
            if (context.resources.configuration.uiMode
                    .and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            ) {
                CustomTabsIntent.COLOR_SCHEME_DARK
            } else {
                CustomTabsIntent.COLOR_SCHEME_LIGHT
            }
        val tabColor: Int = ContextCompat.getColor(context, R.color.custom_tab_color)

        // One tab color is used for both the toolbar and the navigation bar. It is attached only
        // to the color scheme chosen above.
        val colorIntBuilder = CustomTabColorSchemeParams.Builder()
            .setNavigationBarColor(tabColor)
            .setToolbarColor(tabColor)
        val builder = CustomTabsIntent.Builder()
        // The non-null assertion throws if the drawable cannot be loaded. The icon is tinted with
        // the theme's primary text color before being turned into a bitmap.
        var closeButtonIcon =
            AppCompatResources.getDrawable(context, R.drawable.ic_custom_tab_close)!!
        DrawableCompat.setTint(
            closeButtonIcon,
            ThemeUtils.resolveColor(
                context,
                android.R.attr.textColorPrimary
            )
        )

        return builder
            .setCloseButtonIcon(closeButtonIcon.toBitmap())
            .setColorScheme(useDarkModeViewerColors)
            .setColorSchemeParams(useDarkModeViewerColors, colorIntBuilder.build())
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .setStartAnimations(
                context, R.anim.custom_tab_start_enter,
                R.anim.custom_tab_start_exit
            )
            .setExitAnimations(
                context, R.anim.custom_tab_close_enter,
                R.anim.custom_tab_close_exit
            )
            .build()
    }

    fun buildSearchUri(context: Context, query: String): Uri {
        // The literal "search" is appended straight onto the base URL string, so the base needs
        // its own trailing slash. appendQueryParameter encodes each value.
        return Uri.parse(context.getString(R.string.api_base_url) + "search")
            .buildUpon()
            .appendQueryParameter("q", query)
            .appendQueryParameter("productVertical", context.packageName)
            .appendQueryParameter(
                "installVersion", FirebaseRequests.getInstance(context)
                    .getUserProperty("install_version")
            )
            .appendQueryParameter(
                "userClass", FirebaseRequests.getInstance(context)
                    .getUserProperty("UserClass")
            )
            .appendQueryParameter(
                "gaid", FirebaseRequests.getInstance(context)
                    .getUserProperty("advertising_id")
            )
            .build()
    }

    fun doWebSearch(activity: Activity, query: String): Boolean {
        // Any exception from building the intent or the URI, or from opening the tab, is caught
        // here, so callers only see the Boolean.
        runCatching {
            BrowserOpener.openCustomTab(
                activity,
                buildCustomTabsIntent(activity),
                buildSearchUri(activity, query),
                BrowserCallback()
            )
        }.onFailure {
            Timber.e("doWebSearch: error. ${it.message}")
            ToastUtils.showToast(activity, R.string.web_search_error)
            // This non-local return leaves doWebSearch with false, so the true below is reached
            // only when nothing threw.
            return false
        }

        return true
    }
}
