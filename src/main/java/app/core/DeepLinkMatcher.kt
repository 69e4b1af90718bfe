/*
 * Wraps a serialized match index and answers deep-link lookups by searching it across its full
 * length from offset 0. The replacement keys are converted to byte arrays once, at construction.
 */
package app.core

import com.airbnb.deeplinkdispatch.DeepLinkMatchResult
import com.airbnb.deeplinkdispatch.DeepLinkUri
import com.airbnb.deeplinkdispatch.aux
import com.airbnb.deeplinkdispatch.base.Utils

/** Matches [DeepLinkUri]s against a serialized match index.  */
abstract class DeepLinkMatcher(
    matchIndexArray: ByteArray,
    pathSegmentReplacementKeys: Array<String>
) {
    private val matchIndex: MatchIndex
    val segmentKeys: List<ByteArray>
    /**
     * Recomputed from the whole index on every access, not cached.
     */
    val allEntries: List<ByteArray>
        get() = matchIndex.getAllEntries(0, matchIndex.length())

    fun match(
        deepLinkUri: DeepLinkUri?,
        pathSegmentReplacements: Map<String, String>
    ): DeepLinkMatchResult? {
        // A null URI returns null without touching the index. Otherwise the search starts at the
        // root with an empty placeholder map and uses the caller's segment replacements.
        return if (deepLinkUri == null) {
            null
        } else matchIndex.matchUri(
            deepLinkUri,
            aux(deepLinkUri).a(),
            emptyMap(),
            0,
            0,
            matchIndex.length(),
            pathSegmentReplacements
        )
    }

    init {
        segmentKeys = Utils.toByteArraysList(pathSegmentReplacementKeys)
        matchIndex = MatchIndex(matchIndexArray)
    }
}
