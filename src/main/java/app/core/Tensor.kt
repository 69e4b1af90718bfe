/*
 * A flat float buffer with an integer shape, sized to the product of the shape's dimensions.
 * Reshaping allocates a new buffer and copies the overlapping prefix, so values keep their flat
 * order and any extra slots are zero.
 */
package app.core

import kotlin.math.min

class Tensor(shape: IntArray) {
    private var shape: IntArray
    var data: FloatArray
        private set
    private var size: Int

    init {
        this.shape = shape
        size = computeProduct(shape)
        data = FloatArray(size)
    }


    val rank
        get() = shape.size

    fun getDimension(index: Int): Int {
        return shape[index]
    }

    fun reshape(shape: IntArray) {
        this.shape = shape
        val flatSize = computeProduct(shape)
        val temp = FloatArray(flatSize)
        // Example: reshaping [2,3] to [4,2] copies all 6 values and zero-fills the last 2, while
        // [2,3] to [2,2] keeps only the first 4.
        System.arraycopy(
            data,
            0,
            temp,
            0,
            min(size, flatSize)
        )
        data = temp
        size = flatSize
    }

    companion object {
        private fun computeProduct(array: IntArray): Int {
            // An empty shape throws, so a tensor always has at least one dimension.
            if (array.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            var product = array[0]
            for (i in 1..array.lastIndex) {
                product *= array[i]
            }
            return product
        }
    }
}
