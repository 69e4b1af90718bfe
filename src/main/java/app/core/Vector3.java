package app.core;

import org.shredzone.commons.suncalc.util.Vector;

/**
 * A point in space, as suncalc's vector.
 */
public class Vector3 extends Vector {

    public Vector3(double[] values) {
        super(values);
    }

    /** From a longitude and latitude in radians and a distance. */
    public static Vector3 fromSpherical(double phi, double theta, double r) {
        Vector v = Vector.ofPolar(phi, theta, r);
        return new Vector3(new double[]{v.getX(), v.getY(), v.getZ()});
    }
}
