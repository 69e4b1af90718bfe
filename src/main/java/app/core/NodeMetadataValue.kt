/*
 * Pairs a deep-link node's type byte with its raw value bytes and prints both as text.
 */
package app.core

import com.airbnb.deeplinkdispatch.NodeMetadata

class NodeMetadataValue(val type: Byte, val value: ByteArray) {

    /**
     * The checks run in this order and the first match wins, and any other byte reads as unknown.
     */
    private val describeType: String
        get() = when {
            NodeMetadata.isComponentTypeRoot(type) -> "root"
            NodeMetadata.isComponentTypeScheme(type) -> "scheme"
            NodeMetadata.isComponentTypeHost(type) -> "host"
            NodeMetadata.isComponentTypePathSegment(type) -> "path_segment"
            else -> "unknown"
        }


    override fun toString(): String {
        return "Type: $describeType, Value: ${String(value)}"
    }
}
