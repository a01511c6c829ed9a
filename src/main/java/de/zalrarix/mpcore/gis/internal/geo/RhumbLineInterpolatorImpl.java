package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.RhumbLineInterpolator;
import de.zalrarix.mpcore.util.AngleUtil;

/**
 * Creates a rhumb line (sometimes called a loxodrome) between two end points of an ellipsoid. A rhumb line is drawn
 * on a sphere or ellipsoid at different latitudes, but always keeping in the same direction. It is equivalent to
 * drawing a spiral around a globe as it gets increasingly closer to but never reaching either pole.
 *
 */
public class RhumbLineInterpolatorImpl implements RhumbLineInterpolator {
//--------------------------------------
// Member variables
//--------------------------------------

    /**
     * Below this difference of the Mercator-stretched latitudes, in radians, it is mostly rounding
     * noise, and cos(latitude) stands in for the ratio dLat / dPhi.
     */
    private static final double MIN_STRETCHED_LATITUDE_DIFFERENCE = 1e-8;

    private final Ellipsoid ellipsoid;

    /**
     * (2a + b) / 3. For example, a = 6378137 and b ≈ 6356752.314 give about 6371008.8 m.
     */
    private final double meanRadius;

    private final GeoCoordinate from;
    private final GeoCoordinate to;

    private final double rhumbDistanceMeters;
    private final double rhumbAzimuthDeg;

    private final double rhumbDistRad;
    private final double rhumbAzimuthRad;

//--------------------------------------
// Constructor(s)
//--------------------------------------

    /**
     * Default constructor.
     *
     * @param from Initial point.
     * @param to   Final point.
     */
    public RhumbLineInterpolatorImpl(GeoCoordinate from, GeoCoordinate to) {
        if ((from != null) && (to != null)) {
            this.from = from;
            this.to = to;
            ellipsoid = from.getEllipsoid();

            // Mean radius of the ellipsoid.
            meanRadius = (2 * ellipsoid.getSemiMajorAxis() + ellipsoid.getSemiMinorAxis()) / 3;

            double latFromRad = Math.toRadians(from.getLatDeg());
            double lonFromRad = Math.toRadians(from.getLonDeg());
            double latToRad = Math.toRadians(to.getLatDeg());
            double lonToRad = Math.toRadians(to.getLonDeg());

            // If the two points are the same the distance will be zero
            // and azimuth an invalid angle
            if ((latFromRad == latToRad) && (lonFromRad == lonToRad)) {
                rhumbDistRad = 0;
                rhumbAzimuthRad = 0;
            } else {
                // The azimuth of the rhumb line can be calculated as an initial value
                double dLat = latToRad - latFromRad;
                double dLon = lonToRad - lonFromRad;
                // Difference of the Mercator-stretched latitudes. It is NaN or infinite when a
                // latitude is ±90°.
                double dPhi = Math.log(Math.tan(latToRad / 2 + Math.PI / 4) / Math.tan(latFromRad / 2 + Math.PI / 4));

                // On or near a parallel dLat and dPhi are both (nearly) 0, so their ratio is NaN or
                // rounding noise. cos(latFrom) is the limit of the ratio in that case.
                double q = dLat / dPhi;
                if (Double.isNaN(dPhi) || Double.isNaN(q) || Double.isInfinite(q) || Math.abs(dPhi) < MIN_STRETCHED_LATITUDE_DIFFERENCE) {
                    // Handle a case where calculation of (dLat / dPhi) fails.
                    q = Math.cos(latFromRad);
                }

                // If dLon over 180 degrees take shorter rhumb line across the anti-meridian
                if (Math.abs(dLon) > Math.PI) {
                    // For example, lon 170° to -170° gives dLon = -340°, which becomes +20°.
                    dLon = dLon > 0 ? -(2 * Math.PI - dLon) : (2 * Math.PI + dLon);
                }

                // Distance on the rhumb line
                double tmpRhumbDistRad = Math.sqrt(dLat * dLat + q * q * dLon * dLon);
                rhumbDistRad = Double.isNaN(tmpRhumbDistRad) ? 0 : tmpRhumbDistRad;
                // Measured clockwise from north, using the wrapped dLon and the stretched dPhi.
                rhumbAzimuthRad = Math.atan2(dLon, dPhi);
            }

            // Meters come from a sphere of mean radius, not from an ellipsoidal rhumb length.
            rhumbDistanceMeters = meanRadius * rhumbDistRad;
            // A NaN azimuth is mapped to 0 before normalization.
            rhumbAzimuthDeg = AngleUtil.normalizedValue360(Math.toDegrees(Double.isNaN(rhumbAzimuthRad) ? 0 : rhumbAzimuthRad));
        } else {
            throw new IllegalArgumentException("Points must not be null.");
        }
    }


//--------------------------------------
// Methods
//--------------------------------------

    @Override
    public Ellipsoid getEllipsoid() {
        return ellipsoid;
    }


    @Override
    public GeoCoordinate getFrom() {
        return from;
    }


    @Override
    public GeoCoordinate getTo() {
        return to;
    }


    @Override
    public double getDistanceMeters() {
        return rhumbDistanceMeters;
    }


    @Override
    public double getAzimuthDegAt(double t) {
        // A rhumb line keeps one azimuth, so t is neither used nor checked.
        return rhumbAzimuthDeg;
    }


    public double getRhumbAzimuthDeg() {
        return rhumbAzimuthDeg;
    }


    @Override
    public GeoCoordinate getLocationAt(double t) {
        if (t < 0 || t > 1) {
            throw new IllegalArgumentException("Amount must be within [0, 1].");
        }
        // The end points return the stored instances, without recomputation or rounding.
        if (t == 0) {
            return from;
        }
        if (t == 1) {
            return to;
        }

        if (from.equals(to)) {
            return from;
        }

        // Fraction of the radian distance along the constant azimuth. For example, t = 0.25 of 0.1
        // rad gives 0.025 rad.
        double pathLengthRad = t * rhumbDistRad;
        return rhumbEndPosition(from, rhumbAzimuthRad, pathLengthRad);
    }


    /**
     * pathLengthRad is an angle on the sphere, not meters; divide meters by the mean radius first.
     * p is returned unchanged for zero distance or a NaN result.
     */
    public static GeoCoordinate rhumbEndPosition(GeoCoordinate p, double rhumbAzimuthRad, double pathLengthRad) {
        if (p == null) {
            throw new IllegalArgumentException("Point must not be null.");
        }
        double lat1 = Math.toRadians(p.getLatDeg());
        double lon1 = Math.toRadians(p.getLonDeg());

        if (pathLengthRad == 0) {
            return p;
        }

        double lat2 = lat1 + pathLengthRad * Math.cos(rhumbAzimuthRad);
        double dPhi = Math.log(Math.tan(lat2 / 2 + Math.PI / 4) / Math.tan(lat1 / 2 + Math.PI / 4));
        double q = (lat2 - lat1) / dPhi;
        // Same fallback as in the constructor, for paths on or near a parallel.
        if (Double.isNaN(dPhi) || Double.isNaN(q) || Double.isInfinite(q) || Math.abs(dPhi) < MIN_STRETCHED_LATITUDE_DIFFERENCE) {
            q = Math.cos(lat1);
        }

        double dLon = pathLengthRad * Math.sin(rhumbAzimuthRad) / q;

        // Normalize the latitude if the path goes past a pole
        if (Math.abs(lat2) > Math.PI / 2) {
            // Reflects over the pole. For example, 100° becomes 80°.
            lat2 = lat2 > 0 ? Math.PI - lat2 : -Math.PI - lat2;
        }

        // Shifts longitude into the range starting at -180°. For example, 190° becomes -170°.
        double lon2 = ((lon1 + dLon + Math.PI) % (2 * Math.PI)) - Math.PI;

        if (Double.isNaN(lat2) || Double.isNaN(lon2)) {
            return p;
        }

        return p.getEllipsoid().createGeoCoordinate(AngleUtil.normalizedLongitude(Math.toDegrees(lon2)), AngleUtil.normalizedLatitude(Math.toDegrees(lat2)));
    }
}
