/*
 * Produces a segment along a meridian by rejecting any pair of end points whose longitudes differ.
 * Otherwise it leaves the output to the straight-line generator, which writes only the end points.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;

import java.util.List;

/**
 * Creates a straight line segment along a meridian. Start and end point must have the same longitude.
 *
 */
public class GeoMeridianLineGeneratorImpl extends GeoStraightLineGeneratorImpl {

    //--------------------------------------
// Constructor(s)
//--------------------------------------

    /**
     * Default constructor.
     *
     * @param ellipsoid A valid ellipsoid.
     */
    public GeoMeridianLineGeneratorImpl(Ellipsoid ellipsoid) {
        super(ellipsoid);
    }


//--------------------------------------
// Methods
//--------------------------------------

    @Override
    public void addLineSegment(double fromLon, double fromLat, double toLon, double toLat, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        // The comparison is exact, so 10.0 and 10.0000001 degrees already count as different
        // longitudes and throw.
        if (fromLon != toLon) {
            throw new RuntimeException("Start and end point not on meridian.");
        }
        // maxDist and maxDepth have no effect, since the parent writes only the end points.
        super.addLineSegment(fromLon, fromLat, toLon, toLat, maxDist, maxDepth, coordinateList, append);
    }


    @Override
    public void addLineSegment(GeoCoordinate from, GeoCoordinate to, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        if (from.getLonDeg() != to.getLonDeg()) {
            throw new RuntimeException("Start and end point not on meridian.");
        }
        // The parent routes this call to the double overload, which dispatches back to this class
        // and repeats the longitude check.
        super.addLineSegment(from, to, maxDist, maxDepth, coordinateList, append);
    }
}
