/*
 * Computes the Moon's position for a JulianDate from a trigonometric series in Julian centuries.
 * computeMoonPosition works out a longitude, a latitude and a distance and combines them with
 * Vector3.fromSpherical. toTopocentric passes that vector through the transform of the AstroMath
 * frame for the same date. Both methods are static and keep no state.
 */
package app.core;

public abstract class MoonPosition {

    public static Vector3 toTopocentric(JulianDate julianDate) {
        return AstroMath.frameAt(julianDate).transform().apply(computeMoonPosition(julianDate));
    }

    // Series expansion of the Moon's ecliptic longitude, latitude and distance.
    public static Vector3 computeMoonPosition(JulianDate julianDate) {
        double centuries = julianDate.getJulianCenturies();
        // Each fundamental argument is linear in centuries and reduced with AstroMath.frac. All of
        // them except the mean longitude are then scaled by 2π so they can go straight into
        // Math.sin. At centuries = 0, meanLongitude is 0.606433.
        double meanLongitude = AstroMath.frac(1336.855225 * centuries + 0.606433);
        double moonAnomaly = AstroMath.frac(1325.55241 * centuries + 0.374897) * 6.283185307179586;
        double sunAnomaly = AstroMath.frac(99.997361 * centuries + 0.993133) * 6.283185307179586;
        double elongation = AstroMath.frac(1236.853086 * centuries + 0.827361) * 6.283185307179586;
        double latitudeArgument = AstroMath.frac(centuries * 1342.227825 + 0.259086) * 6.283185307179586;
        double longitudeTerms = Math.sin(moonAnomaly) * 22640.0;
        double twoElongation = elongation * 2.0;
        // Periodic corrections build up in longitudeTerms. They are later divided by 1.296E06 (360
        // × 3600), added to meanLongitude, and the sum is scaled by 2π.
        longitudeTerms = longitudeTerms - Math.sin(moonAnomaly - twoElongation) * 4586.0 + Math.sin(twoElongation) * 2370.0;
        double twoMoonAnomaly = moonAnomaly * 2.0;
        longitudeTerms = longitudeTerms + Math.sin(twoMoonAnomaly) * 769.0 - Math.sin(sunAnomaly) * 668.0;
        double twoLatitudeArgument = 2.0 * latitudeArgument;
        longitudeTerms = longitudeTerms - Math.sin(twoLatitudeArgument) * 412.0 - Math.sin(twoMoonAnomaly - twoElongation) * 212.0;
        double anomalySum = moonAnomaly + sunAnomaly;
        longitudeTerms = longitudeTerms - Math.sin(anomalySum - twoElongation) * 206.0 + Math.sin(moonAnomaly + twoElongation) * 192.0
                - Math.sin(sunAnomaly - twoElongation) * 165.0 - Math.sin(elongation) * 125.0 - Math.sin(anomalySum) * 110.0
                + Math.sin(moonAnomaly - sunAnomaly) * 148.0 - Math.sin(twoLatitudeArgument - twoElongation) * 55.0;
        // Adds back the 412·sin(twoLatitudeArgument) term that was subtracted above, plus
        // 541·sin(sunAnomaly). Divided by arcsecondsPerRadian, this shift offsets latitudeArgument
        // inside the main 18520 latitude term.
        double latitudeArgumentShift = Math.sin(twoLatitudeArgument) * 412.0 + longitudeTerms + Math.sin(sunAnomaly) * 541.0;
        double arcsecondsPerRadian = AstroMath.ARCSECONDS_PER_RADIAN;
        double nodeDistance = latitudeArgument - twoElongation;
        double latitudeTerms = Math.sin(nodeDistance) * -526.0 + Math.sin(moonAnomaly + nodeDistance) * 44.0;
        double negatedMoonAnomaly = -moonAnomaly;
        latitudeTerms = latitudeTerms - Math.sin(negatedMoonAnomaly + nodeDistance) * 31.0 - Math.sin(sunAnomaly + nodeDistance) * 23.0
                + Math.sin(-sunAnomaly + nodeDistance) * 11.0 - Math.sin(-2.0 * moonAnomaly + latitudeArgument) * 25.0
                + Math.sin(negatedMoonAnomaly + latitudeArgument) * 21.0;
        // The distance argument is 385000.6 minus 20905·cos(moonAnomaly), which gives 364095.6
        // when moonAnomaly is 0.
        return Vector3.fromSpherical(AstroMath.frac(meanLongitude + longitudeTerms / 1.296E06) * 6.283185307179586,
                (Math.sin(latitudeArgumentShift / arcsecondsPerRadian + latitudeArgument) * 18520.0 + latitudeTerms) / arcsecondsPerRadian,
                385000.6 - Math.cos(moonAnomaly) * 20905.0);
    }
}
