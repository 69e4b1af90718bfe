package app.core

import android.view.View
import androidx.annotation.DrawableRes

/**
 * One entry of a feature activity's navigation drawer: its label, icon and click action.
 */
data class FeatureItem(val title: String, @DrawableRes val iconRes: Int, val listener: View.OnClickListener)
