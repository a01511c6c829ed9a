/*
 * Writes a segment as just its end points, with no intermediate points, and ignores maxDist and
 * maxDepth. The meridian and parallel generators extend it by checking the end points before
 * delegating here.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineGenerator;

import java.util.List;

/**
 * Approximates a straight line between begin and end point.
 *
 */
public class GeoStraightLineGeneratorImpl implements GeoLineGenerator {
//--------------------------------------
// Member variables
//--------------------------------------

    private final Ellipsoid ellipsoid;


//--------------------------------------
// Constructor(s)
//--------------------------------------

    /**
     * Default constructor.
     *
     * @param ellipsoid A valid ellipsoid.
     */
    public GeoStraightLineGeneratorImpl(Ellipsoid ellipsoid) {
        this.ellipsoid = ellipsoid;
    }


//--------------------------------------
// Methods
//--------------------------------------

    @Override
    public void addLineSegment(double fromLon, double fromLat, double toLon, double toLat, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        // With append set, the start point is taken to be the last list entry already. For
        // example, A to B and then B to C with append true on the second call yields A, B, C with
        // no duplicate B.
        if (!append) {
            coordinateList.add(ellipsoid.createGeoCoordinate(fromLon, fromLat));
        }
        coordinateList.add(ellipsoid.createGeoCoordinate(toLon, toLat));
    }


    /**
     * Unpacks the coordinates and defers to the double overload, which a subclass may override.
     */
    @Override
    public void addLineSegment(GeoCoordinate from, GeoCoordinate to, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        addLineSegment(from.getLonDeg(), from.getLatDeg(), to.getLonDeg(), to.getLatDeg(), maxDist, maxDepth, coordinateList, append);
    }
}
