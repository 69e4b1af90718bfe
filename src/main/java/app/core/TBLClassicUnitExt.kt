package app.core

import android.view.ViewGroup
import com.taboola.android.TBLClassicUnit

/**
 * Takes the unit out of the list row it was last shown in, so that a recycled row can add it.
 */
fun TBLClassicUnit.prepareView() {
    (parent as? ViewGroup)?.removeView(this)
}
