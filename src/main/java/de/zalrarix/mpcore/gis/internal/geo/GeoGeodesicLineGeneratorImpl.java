/*
 * Approximates the shortest path on the ellipsoid between two lon/lat points as a list of
 * coordinates, using the inherited curve flattener. Each addLineSegment call solves the inverse
 * geodesic problem with GeographicLib, stores the resulting line, arc length and end points in
 * fields, then calls flattenCurve. The points along the line come from getCoordinateAt, which
 * reads those fields. That state is overwritten on each call, so getCoordinateAt only answers for
 * the segment most recently set up.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineGenerator;

import java.util.List;

import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.GeodesicData;
import net.sf.geographiclib.GeodesicLine;
import net.sf.geographiclib.GeodesicMask;

/**
 * Creates a geodesic line approximated by a series of points within a given maximum deviation based on an ellipsoid.
 *
 */
public class GeoGeodesicLineGeneratorImpl extends GeoCurveFlattenerImpl implements GeoLineGenerator {
//--------------------------------------
// Member variables
//--------------------------------------

    private GeodesicLine geodesicLine;

    /**
     * Arc length of the whole segment in degrees, as GeographicLib reports it; a fraction s of it
     * locates a point on the line.
     */
    private double arcLength;

    private double fromLon;
    private double fromLat;
    private double toLon;
    private double toLat;

    /**
     * When both ends coincide the azimuth has no direction, so every s yields the start point.
     */
    private boolean zeroLength;


//--------------------------------------
// Constructor(s)
//--------------------------------------

    /**
     * Default constructor.
     *
     * @param ellipsoid A valid ellipsoid.
     */
    public GeoGeodesicLineGeneratorImpl(Ellipsoid ellipsoid) {
        super(ellipsoid);
    }


//--------------------------------------
// Methods
//--------------------------------------

    @Override
    protected double getX(GeoCoordinate coordinate) {
        return coordinate.getLonDeg();
    }


    @Override
    protected double getY(GeoCoordinate coordinate) {
        return coordinate.getLatDeg();
    }


    @Override
    public void addLineSegment(double fromLon, double fromLat, double toLon, double toLat, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        this.fromLon = fromLon;
        this.fromLat = fromLat;
        this.toLon = toLon;
        this.toLat = toLat;
        zeroLength = (fromLon == toLon) && (fromLat == toLat);

        Geodesic geodesic = ((AbstractEllipsoidImpl)ellipsoid).getGeodesic();
        // GeographicLib takes latitude before longitude, the reverse of createGeoCoordinate.
        GeodesicData gd = geodesic.Inverse(fromLat, fromLon, toLat, toLon, GeodesicMask.AZIMUTH);
        geodesicLine = geodesic.Line(fromLat, fromLon, gd.azi1);
        arcLength = gd.a12;

        flattenCurve(maxDist, maxDepth, coordinateList, append);
    }


    @Override
    public void addLineSegment(GeoCoordinate from, GeoCoordinate to, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        addLineSegment(from.getLonDeg(), from.getLatDeg(), to.getLonDeg(), to.getLatDeg(), maxDist, maxDepth, coordinateList, append);
    }


    @Override
    protected GeoCoordinate getCoordinateAt(double s) {
        assert (0 <= s) && (s <= 1);

        // Returning the stored ends for s of 0 and 1 keeps the list ends on the exact input values
        // rather than on rounded geodesic results.
        if (zeroLength || (s == 0)) {
            return ellipsoid.createGeoCoordinate(fromLon, fromLat);
        }

        if (s == 1) {
            return ellipsoid.createGeoCoordinate(toLon, toLat);
        }

        // For s = 0.5 on a 40 degree arc, this asks for the point 20 degrees along the arc from
        // the start.
        GeodesicData gd = geodesicLine.ArcPosition(arcLength * s, GeodesicMask.LATITUDE | GeodesicMask.LONGITUDE);
        try {
            return ellipsoid.createGeoCoordinate(gd.lon2, gd.lat2);
        } catch (Exception e) {
            // Failures are logged, and null goes back to the flattener.
            log.error(String.format("Could not create geo-coordinate for lon=%e, lat=%e", gd.lon2, gd.lat2), e);
            return null;
        }
    }
}
