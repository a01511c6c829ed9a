package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeodesicLineInterpolator;

import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.GeodesicData;
import net.sf.geographiclib.GeodesicLine;
import net.sf.geographiclib.GeodesicMask;

/**
 * Interpolates a geodesic path between start and end point of an ellipsoid.
 * <p>
 * A geodesic line is the shortest distance between two points located on a sphere or spheroidal surface.
 *
 */
public class GeodesicLineInterpolatorImpl implements GeodesicLineInterpolator {
//--------------------------------------
// Member variables
//--------------------------------------

    private final GeoCoordinate from;
    private final GeoCoordinate to;
    private final Ellipsoid ellipsoid;

    private final Geodesic geodesic;
    private final GeodesicData gd;

    private GeodesicLine geodesicLine;

    private double arcLength;


//--------------------------------------
// Constructor(s)
//--------------------------------------

    /**
     * Default constructor.
     * <p>
     * Makes a preliminary geodesic calculation here to find the total length and azimuth.
     *
     * @param from Initial point.
     * @param to   Final point.
     */
    public GeodesicLineInterpolatorImpl(GeoCoordinate from, GeoCoordinate to) {
        if ((from != null) && (to != null)) {
            this.from = from;
            this.to = to;
            ellipsoid = from.getEllipsoid();
            // Geodesic expects the flattening f, not its inverse. For example, an inverse
            // flattening of 298.257223563 gives f ≈ 0.0033528.
            geodesic = new Geodesic(ellipsoid.getSemiMajorAxis(), 1 / ellipsoid.getInverseFlattening());
            // The default mask fills s12 (meters), azi1 and a12, which are all read later.
            gd = geodesic.Inverse(from.getLatDeg(), from.getLonDeg(), to.getLatDeg(), to.getLonDeg());
        } else {
            throw new RuntimeException("Points must not be null.");
        }
    }


    /**
     * Alternative constructor.
     * <p>
     * Makes a preliminary geodesic calculation here to find the total length and azimuth.
     *
     * @param from                 Initial point.
     * @param geodesicAzimuthDeg   The geodesic azimuth given in degrees.
     * @param geodesicDistanceMeters The desired maximum distance.
     */
    public GeodesicLineInterpolatorImpl(GeoCoordinate from, double geodesicAzimuthDeg, double geodesicDistanceMeters) {
        if (from == null) {
            throw new RuntimeException("Point must not be null.");
        } else {
            this.from = from;
            ellipsoid = from.getEllipsoid();
            geodesic = new Geodesic(ellipsoid.getSemiMajorAxis(), 1 / ellipsoid.getInverseFlattening());
            // The end point is derived from azimuth and distance, so gd holds the same azi1, a12
            // and s12 as the two-point case would.
            gd = geodesic.Direct(from.getLatDeg(), from.getLonDeg(), geodesicAzimuthDeg, geodesicDistanceMeters);
            to = ellipsoid.createGeoCoordinate(gd.lon2, gd.lat2);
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
        // Geodesic length in meters, computed once in the constructor.
        return gd.s12;
    }


    @Override
    public GeoCoordinate getLocationAt(double t) {
        // t = 0 and t = 1 are also computed through ArcPosition, so they can differ slightly in
        // the last digits from the stored from/to.
        if (t < 0 || t > 1) {
            throw new RuntimeException("Normalized time must be within [0, 1].");
        }
        // getGeodesicLine() is evaluated before the argument arcLength * t, so on the first call
        // arcLength is already set. Steps are even in arc length, e.g. a12 = 90 and t = 0.5 gives
        // 45, which is not strictly proportional to meters.
        GeodesicData gd = getGeodesicLine().ArcPosition(arcLength * t, GeodesicMask.LATITUDE | GeodesicMask.LONGITUDE);
        return ellipsoid.createGeoCoordinate(gd.lon2, gd.lat2);
    }


    @Override
    public double getAzimuthDegAt(double t) {
        if (t < 0 || t > 1) {
            throw new RuntimeException("Normalized time must be within [0, 1].");
        }
        // azi2 is the forward azimuth at that point; on a geodesic it changes along the path.
        GeodesicData gd = getGeodesicLine().ArcPosition(arcLength * t, GeodesicMask.AZIMUTH);
        return gd.azi2;
    }


    /**
     * Lazily built. arcLength is only valid after this has run once, so every read of arcLength
     * must come after a call here.
     */
    private GeodesicLine getGeodesicLine() {
        if (geodesicLine == null) {
            geodesicLine = geodesic.Line(from.getLatDeg(), from.getLonDeg(), gd.azi1);
            arcLength = gd.a12;
        }

        return geodesicLine;
    }
}
