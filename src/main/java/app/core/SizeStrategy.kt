/*
 * Pools bitmaps by allocation byte count. GroupedLinkedMap holds the bitmaps, and the TreeMap
 * counts how many are pooled per size, so get can find the smallest adequate size with ceilingKey.
 * Every put, successful get and removeLast must update both maps together.
 */
package app.core

import android.graphics.Bitmap
import java.util.TreeMap

internal class SizeStrategy : BitmapPoolStrategy {
    private val bitmapMap: GroupedLinkedMap<Int, Bitmap> = GroupedLinkedMap()
    /**
     * Maps each size to its number of pooled bitmaps. A size is dropped when its count reaches
     * zero, so ceilingKey finds only sizes that still hold bitmaps.
     */
    private val sizeCounts = TreeMap<Int, Int>()

    override fun put(bitmap: Bitmap) {
        val size = BitmapConfigUtils.getAllocationByteCount(bitmap)

        bitmapMap.put(size, bitmap)
        val current = sizeCounts[size]
        sizeCounts[size] = if (current == null) 1 else current + 1
    }

    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        val size = BitmapDefaults.calculateByteCount(width, height, config)
        var key = sizeCounts.ceilingKey(size)

        // A larger pooled bitmap is only reused if it is at most four times the requested size.
        if (key != null) {
            if (key > size * 4) {
                key = null
            }
        }

        // Example: a 1000-byte request with sizes 3000 and 5000 pooled picks 3000. With only 5000
        // pooled, it exceeds 4000, so the exact size 1000 is looked up instead.
        val targetSize = key ?: size
        val result = bitmapMap.get(targetSize)

        if (result != null) {
            // The count drops only on a hit, which keeps sizeCounts in step with bitmapMap.
            decrementSizeCount(targetSize)
            result.reconfigure(width, height, config)
        }

        return result
    }

    override fun removeLast(): Bitmap? {
        val removed = bitmapMap.removeLast()

        if (removed != null) {
            // This key must match the size recorded by put, because decrementSizeCount uses
            // getValue, which throws for a missing size.
            decrementSizeCount(removed.allocationByteCount)
        }

        return removed
    }

    override fun toString(): String {
        return "SizeStrategy: entries=$bitmapMap, sizes=$sizeCounts"
    }

    /**
     * Precondition: the size is present with a count of at least one.
     */
    private fun decrementSizeCount(size: Int) {
        val current = sizeCounts.getValue(size)

        if (current == 1) {
            sizeCounts.remove(size)
        } else {
            sizeCounts[size] = current - 1
        }
    }

    companion object Companion {
    }
}
