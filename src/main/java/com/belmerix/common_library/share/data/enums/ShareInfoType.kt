/*
 * Share info kinds, each carrying an integer code.
 */
package com.belmerix.common_library.share.data.enums

enum class ShareInfoType(val value: Int) {
    DEFAULT_REMOTE(1),
    FROM_REMOTE(2),
    FROM_LOCAL(3),
    RANDOM_INITIAL_IMAGE(4);

    companion object {
        /**
         * Throws NoSuchElementException when no constant has this code.
         */
        fun fromValue(value: Int) = values().first { it.value == value }
    }
}
