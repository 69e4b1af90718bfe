package shared

import android.content.res.Configuration
import com.belmerix.launcher3.util.ThemeUtils

/** The system is in night mode. */
val Configuration.isSystemNightModeOn: Boolean
    get() = ThemeUtils.isDarkTheme(this)

/** The screen should be drawn dark: the system is in night mode. */
val Configuration.shouldBeDark: Boolean
    get() = isSystemNightModeOn
