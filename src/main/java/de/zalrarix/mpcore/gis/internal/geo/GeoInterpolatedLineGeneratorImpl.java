/*
 * Flattens any curve supplied by a GeoLineInterpolator into a coordinate list, reusing the
 * inherited curve flattener. The interpolator is fixed at construction. addLineSegment only
 * compares the given end points with its ends and then calls flattenCurve. The points along the
 * curve come from getCoordinateAt.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineGenerator;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;

import java.util.List;

/**
 * Creates a (possibly non-linear) line approximated by a series of points within a given maximum deviation based on
 * a set of interpolated points. The end points passed in must match those of the interpolated geo-line.
 *
 */
public class GeoInterpolatedLineGeneratorImpl extends GeoCurveFlattenerImpl implements GeoLineGenerator {

    //--------------------------------------
// Member variables
//--------------------------------------

    private GeoLineInterpolator interpolatedGeoLine;


//--------------------------------------
// Constructor(s)
//--------------------------------------

    /**
     * Default constructor.
     *
     * @param interpolatedGeoLine The interpolated geo-line.
     */
    public GeoInterpolatedLineGeneratorImpl(GeoLineInterpolator interpolatedGeoLine) {
        // The ellipsoid for the superclass is taken from the interpolator, so a null interpolator
        // fails here with a NullPointerException.
        super(interpolatedGeoLine.getEllipsoid());
        this.interpolatedGeoLine = interpolatedGeoLine;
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


    public GeoLineInterpolator getInterpolatedGeoLine() {
        return interpolatedGeoLine;
    }


    @Override
    public void addLineSegment(double fromLon, double fromLat, double toLon, double toLat, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        // The checks use exact double equality and run only with assertions enabled; without them,
        // differing end points go unchecked and the output still follows the interpolator's own
        // ends.
        assert (fromLon == interpolatedGeoLine.getFrom().getLonDeg()) && (fromLat == interpolatedGeoLine.getFrom().getLatDeg()) : "Illegal initial point.";
        assert (toLon == interpolatedGeoLine.getTo().getLonDeg()) && (toLat == interpolatedGeoLine.getTo().getLatDeg()) : "Illegal final point.";
        flattenCurve(maxDist, maxDepth, coordinateList, append);
    }


    @Override
    public void addLineSegment(GeoCoordinate from, GeoCoordinate to, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        addLineSegment(from.getLonDeg(), from.getLatDeg(), to.getLonDeg(), to.getLatDeg(), maxDist, maxDepth, coordinateList, append);
    }


    @Override
    protected GeoCoordinate getCoordinateAt(double s) {
        // The fraction s is handed on unchanged as the interpolator's normalized position.
        return interpolatedGeoLine.getLocationAt(s);
    }
}
