/*
 * Holds one static helper that passes the fractional-part calculation to suncalc's ExtendedMath.
 */
package app.core;

import org.shredzone.commons.suncalc.util.ExtendedMath;

public final class MathUtils {

    private MathUtils() {
    }

    /** The fractional part: 1.25 gives 0.25, -1.25 gives -0.25. */
    public static double frac(double value) {
        return ExtendedMath.frac(value);
    }
}
