package app.core;

import org.shredzone.commons.suncalc.util.ExtendedMath;

import java.util.function.Function;

/**
 * Astronomy helpers for MoonPosition, on suncalc's maths.
 */
public final class AstroMath {

    public static final double ARCSECONDS_PER_RADIAN = ExtendedMath.ARCS;

    private AstroMath() {
    }

    public static double frac(double value) {
        return ExtendedMath.frac(value);
    }

    /** The equator's frame at the date: it turns ecliptic coordinates by the Earth's axial tilt. */
    public static Frame frameAt(JulianDate julianDate) {
        double t = julianDate.getJulianCenturies();
        double obliquity = Math.toRadians(23.43929111 - (46.8150 + (0.00059 - 0.001813 * t) * t) * t / 3600.0);
        return new Frame(Matrix3x3.rotationX(-obliquity));
    }

    public static final class Frame {
        private final Matrix3x3 matrix;

        private Frame(Matrix3x3 matrix) {
            this.matrix = matrix;
        }

        public Function<Vector3, Vector3> transform() {
            return matrix::multiply;
        }
    }
}
