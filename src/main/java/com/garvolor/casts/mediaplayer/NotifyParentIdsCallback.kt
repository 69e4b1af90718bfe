/*
 * For each parent id in the set, logs it, tells the service its children changed, and records the
 * current time as its last update.
 */
package com.garvolor.casts.mediaplayer

import timber.log.Timber

class NotifyParentIdsCallback(private val service: PodcastService) : (Set<String>) -> Unit {
    override fun invoke(parentIds: Set<String>) {
        parentIds.forEach {
            Timber.d("notifyChildrenChanged: %s", it)
            service.notifyChildrenChanged(it)
            service.lastUpdateTimes[it] = System.currentTimeMillis()
        }
    }
}
