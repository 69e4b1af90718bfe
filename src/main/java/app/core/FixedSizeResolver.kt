/*
 * Size resolver that always returns the size it was built with; two resolvers are equal and hash
 * alike when their sizes are equal.
 */
package app.core

import coil.size.Size
import coil.size.SizeResolver

/**
 * A [SizeResolver] that always returns [size].
 */
class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?): Boolean {
        return this === other || (other is FixedSizeResolver && size == other.size)
    }

    override fun hashCode() = size.hashCode()

    override fun toString() = "RealSizeResolver(size=$size)"
}
