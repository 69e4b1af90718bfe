/*
 * The two status values DiscoverViewModel posts around each load.
 */
package com.belmerix.news.lib.ui.activity.discover

sealed class ViewState {
    object Loading : ViewState()
    object Idle : ViewState()
}
