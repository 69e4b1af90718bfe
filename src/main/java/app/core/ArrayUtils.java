/*
 * Static array helpers: an unmodifiable list over a copy of an array, and an order-keeping
 * intersection of two arrays returned as an array of a chosen element type.
 */
package app.core;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ArrayUtils {
    public static final String[] EMPTY_STRINGS = {};
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The array is cloned first, so later writes to the caller's array do not show through the
     * list.
     */
    public static List asUnmodifiableList(Object[] array) {
        return Collections.unmodifiableList(Arrays.asList(array.clone()));
    }

    /**
     * Keeps array1's order and repeats, e.g. [a,a,b] with [a] gives [a,a]. A null item in array1
     * throws on equals.
     */
    private static List intersect(Object[] array1, Object[] array2) {
        List result = new ArrayList();
        for (Object item : array1) {
            for (Object tempItem : array2) {
                if (item.equals(tempItem)) {
                    result.add(tempItem);
                    break;
                }
            }
        }

        return result;
    }

    /**
     * The element type must accept every matched element, or toArray throws ArrayStoreException.
     */
    public static Object[] intersectTyped(Class type, Object[] array1, Object[] array2) {
        List list = intersect(array1, array2);
        return list.toArray((Object[]) Array.newInstance(type, list.size()));
    }
}
