/*
 * Static wrappers that return each entry map of a Guava SortedMapDifference: keys whose values
 * differ, keys found only in the left or only in the right map, and keys shared with equal values.
 */
package app.core;

import com.google.common.collect.SortedMapDifference;

import java.util.Map;

/** Static accessors for the entry maps of a {@link SortedMapDifference}. */
public abstract class MapDifferences {

    public static Map differing(SortedMapDifference diff) {
        return diff.entriesDiffering();
    }

    public static Map onlyOnLeft(SortedMapDifference diff) {
        return diff.entriesOnlyOnLeft();
    }

    public static Map onlyOnRight(SortedMapDifference diff) {
        return diff.entriesOnlyOnRight();
    }

    public static Map inCommon(SortedMapDifference diff) {
        return diff.entriesInCommon();
    }
}
