/*
 * Waits the given milliseconds, then runs the block; cancellation during the wait skips it.
 */
package com.belmerix.news.lib.ui.activity.custom

import kotlinx.coroutines.delay

internal suspend fun delayThenRun(delay: Long, block: () -> Unit) {
    delay(delay)
    block()
}
