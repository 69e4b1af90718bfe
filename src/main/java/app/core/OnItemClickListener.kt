package app.core

import android.view.View
import com.belmerix.news.lib.ui.activity.jobs.JobItem

/**
 * The handler of job rows: a tapped row reports its view, item and position.
 */
interface OnItemClickListener : Callback {
    fun onItemClick(view: View?, item: JobItem, position: Int)
}
