package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineGenerator;

import java.util.List;

/**
 * Creates a rhumb line (sometimes called a loxodrome) between two end points of an ellipsoid. A rhumb line is drawn
 * on a sphere or ellipsoid at different latitudes, but always keeping in the same direction. It is equivalent to
 * drawing a spiral around a globe as it gets increasingly closer to but never reaching either pole.
 *
 */
public class GeoRhumbLineGeneratorImpl extends GeoCurveFlattenerImpl implements GeoLineGenerator {

    //--------------------------------------
// Member variables
//--------------------------------------

    private RhumbLineInterpolatorImpl rhumbLine;


//--------------------------------------
// Constructor(s)
//--------------------------------------

    /**
     * Default constructor.
     *
     * @param ellipsoid A valid ellipsoid.
     */
    public GeoRhumbLineGeneratorImpl(Ellipsoid ellipsoid) {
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
        // The doubles are turned into coordinates first so that both overloads build the rhumb
        // line the same way.
        addLineSegment(ellipsoid.createGeoCoordinate(fromLon, fromLat), ellipsoid.createGeoCoordinate(toLon, toLat), maxDist, maxDepth, coordinateList, append);
    }


    @Override
    public void addLineSegment(GeoCoordinate from, GeoCoordinate to, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append) {
        // The field is replaced on every call and read by getCoordinateAt during flattening, so
        // one instance must not serve two segments at the same time.
        rhumbLine = new RhumbLineInterpolatorImpl(from, to);
        flattenCurve(maxDist, maxDepth, coordinateList, append);
    }


    @Override
    protected GeoCoordinate getCoordinateAt(double s) {
        assert (0 <= s) && (s <= 1);

        // Any failure is logged and yields null instead of aborting the flattening.
        try {
            return rhumbLine.getLocationAt(s);
        } catch (Exception e) {
            log.error(String.format("Could not create geo-coordinate for s=%e", s), e);
            return null;
        }
    }
}
