/*
 * Stand-in for TextDrawable's colour generator, which no registry serves; the app names it under
 * this name in app.core. See TextDrawableFactory.
 */
package app.core;

/** Picks a tile colour for a key, the same colour for the same key. */
public final class ColorPalette {

    public static final ColorPalette DEFAULT = new ColorPalette(new int[] {
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4db6ac, 0xff81c784, 0xffffb74d, 0xffff8a65, 0xffa1887f, 0xff90a4ae});

    private final int[] colors;

    private ColorPalette(int[] colors) {
        this.colors = colors;
    }

    public int colorFor(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }
}
