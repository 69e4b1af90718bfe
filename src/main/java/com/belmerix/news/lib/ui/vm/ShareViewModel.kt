package com.belmerix.news.lib.ui.vm

import android.content.Context
import androidx.lifecycle.ViewModel

/**
 * The news library's share view model, which the view-model component builds with the app
 * context. The share sheet keeps its own state, so nothing reads more from it.
 */
class ShareViewModel(@Suppress("UNUSED_PARAMETER") context: Context) : ViewModel()
