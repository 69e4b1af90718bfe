/*
 * Holds four nullable strings describing one image entry; any may be absent.
 */
package com.belmerix.common_library.networking.data

data class ImageSet(
    val m4k: String?,
    val t: String?,
    val m: String?,
    val j: String?
)
