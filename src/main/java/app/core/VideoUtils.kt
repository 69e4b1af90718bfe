package app.core

import android.content.Context
import androidx.core.content.ContextCompat
import com.android.launcher3.R
import java.text.NumberFormat

/**
 * Display helpers for the video rows: view counts and the provider's badge.
 */
object VideoUtils {

    /** 1234567 gives "1,234,567" in the device's locale. */
    @JvmStatic
    fun formatCount(count: Long): String = NumberFormat.getInstance().format(count)

    /** The provider badge by case-insensitive name; 0 (no image) for any other provider. */
    @JvmStatic
    fun getProviderIcon(provider: String?): Int = when (provider?.lowercase()) {
        "youtube" -> R.drawable.vpl_ic_youtube
        "vimeo" -> R.drawable.vpl_ic_vimeo
        "twitch" -> R.drawable.vpl_ic_twitch
        "dailymotion" -> R.drawable.vpl_ic_dailymotion
        else -> 0
    }

    /** The badge's tint for the provider; the video player's colour for any other provider. */
    @JvmStatic
    fun getProviderColor(context: Context, provider: String?): Int = ContextCompat.getColor(
        context,
        when (provider?.lowercase()) {
            "youtube" -> R.color.vpl_youtube
            "vimeo" -> R.color.vpl_vimeo
            "twitch" -> R.color.vpl_twitch
            "dailymotion" -> R.color.vpl_dailymotion
            else -> R.color.vpl_color_primary
        }
    )
}
