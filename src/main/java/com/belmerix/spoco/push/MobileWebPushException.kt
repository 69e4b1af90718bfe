package com.belmerix.spoco.push

/**
 * Exceptions reported from mobile push messaging.
 */
internal class MobileWebPushException(message: String?, cause: Throwable? = null) : RuntimeException(message, cause)
