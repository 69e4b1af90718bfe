/*
 * Builds a new HTTP data source factory on every call, set to follow cross-protocol redirects and
 * keep POST across 302 redirects.
 */
package com.garvolor.casts.mediaplayer

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

object HttpDataSourceFactoryProvider : () -> DefaultHttpDataSource.Factory {
    override fun invoke(): DefaultHttpDataSource.Factory {
        return DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)
            .setKeepPostFor302Redirects(true)
    }
}
