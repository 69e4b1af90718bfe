/*
 * Pairs a deep link handler with its arguments, which may be null.
 */
package app.core

import com.airbnb.deeplinkdispatch.handler.DeepLinkHandler

data class DeepLinkHandlerResult(
    val deepLinkHandler: DeepLinkHandler,
    val deepLinkHandlerArgs: Any?,
)
