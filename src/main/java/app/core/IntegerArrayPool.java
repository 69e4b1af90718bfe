/*
 * Describes int arrays to a pool strategy: each element counts as 4 bytes, size is given as an
 * element count, and new arrays are allocated on request.
 */
package app.core;

/**
 * Provides utility methods for {@code int[]} instances.
 */
public final class IntegerArrayPool implements ArrayPoolStrategy {

    @Override
    public int getElementSize() {
        return 4;
    }

    @Override
    public int sizeOf(final Object data) {
        return getLength((int[]) data);
    }

    @Override
    public int[] newArray(final int length) {
        return new int[length];
    }

    @Override
	public String getTag() {
		return "IntegerArrayPool";
    }

    public int getLength(final int[] array) {
        return array.length;
    }
}
