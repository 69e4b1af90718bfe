/*
 * Turns a moon phase angle in degrees into a localized phase name and a matching drawable. The
 * exact angles -180, -90, 0 and 90 each have their own string, and so does each open range between
 * them. Any angle outside -180 to just under 180, including 180 and NaN, gives a null name. The
 * drawable name is built from that localized name and falls back to a fixed drawable when no
 * resource matches.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.belmerix.news.lib.R
import java.util.Locale

object MoonPhaseResolver {

  fun getPhaseName(context: Context, angle: Double): String? {
    return when {
      angle == -180.0 -> context.getString(R.string.w0)
      angle > -180.0 && angle < -90.0 -> context.getString(R.string.z0)
      angle == -90.0 -> context.getString(R.string.t0)
      angle > -90.0 && angle < 0.0 -> context.getString(R.string.A0)
      angle == 0.0 -> context.getString(R.string.u0)
      angle > 0.0 && angle < 90.0 -> context.getString(R.string.y0)
      angle == 90.0 -> context.getString(R.string.v0)
      angle > 90.0 && angle < 180.0 -> context.getString(R.string.x0)
      else -> null
    }
  }

  fun getPhaseDrawable(context: Context, angle: Double): Drawable? {
    val phaseName = getPhaseName(context, angle)
    // A name "A B" gives "moon_a_b", and a null name gives "moon_null".
    val drawableName = "moon_${phaseName?.lowercase(Locale.ROOT)?.replace(" ", "_")}"

    var drawableResId = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
    // getIdentifier returns 0 when no drawable has that name.
    if (drawableResId == 0) {
      drawableResId = R.drawable.Y
    }

    return ContextCompat.getDrawable(context, drawableResId)
  }
}
