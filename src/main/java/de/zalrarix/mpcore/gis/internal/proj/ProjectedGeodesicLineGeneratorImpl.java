/*
 * Flattens the geodesic, the shortest path on the projection's ellipsoid between two lon/lat
 * points, into projected coordinates added to a caller's list. Each addLineSegment call solves the
 * inverse geodesic problem and keeps the resulting line and its arc length in fields. It then
 * calls the base class flattenCurve, which takes points from getCoordinateAt at fractions of that
 * arc. Because the segment is held in instance fields, an instance works on one segment at a time.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.internal.geo.AbstractEllipsoidImpl;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedLineGenerator;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.util.jts.CurveFlattener;

import java.util.List;

import net.sf.geographiclib.Geodesic;
import net.sf.geographiclib.GeodesicData;
import net.sf.geographiclib.GeodesicLine;
import net.sf.geographiclib.GeodesicMask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectedGeodesicLineGeneratorImpl extends CurveFlattener<ProjectedCoordinate> implements ProjectedLineGenerator {

    protected final static Logger log = LoggerFactory.getLogger(ProjectedGeodesicLineGeneratorImpl.class.getName());

    private final Projection projection;
    private GeodesicLine geodesicLine;
    private double arcLength;

    public ProjectedGeodesicLineGeneratorImpl(final Projection projection) {
        this.projection = projection;
    }

    @Override
    protected double getX(final ProjectedCoordinate coord) {
        return coord.getX();
    }

    @Override
    protected double getY(final ProjectedCoordinate coord) {
        return coord.getY();
    }

    @Override
    public void addLineSegment(
            final double fromLon, final double fromLat, final double toLon, final double toLat,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        // Requires the projection's ellipsoid to be an AbstractEllipsoidImpl; any other type
        // throws ClassCastException here.
        final Geodesic geodesic = ((AbstractEllipsoidImpl) projection.getEllipsoid()).getGeodesic();
        // GeographicLib takes latitude before longitude; the AZIMUTH mask asks for the start
        // azimuth azi1, and the arc length a12 is returned as well.
        final GeodesicData gd = geodesic.Inverse(fromLat, fromLon, toLat, toLon, GeodesicMask.AZIMUTH);
        geodesicLine = geodesic.Line(fromLat, fromLon, gd.azi1);
        // The arc length is in degrees, so getCoordinateAt samples the line by arc rather than by
        // metres.
        arcLength = gd.a12;

        flattenCurve(maxDist, maxDepth, coordinateList, append);
    }

    @Override
    public void addLineSegment(
            final GeoCoordinate from, final GeoCoordinate to,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        addLineSegment(from.getLonDeg(), from.getLatDeg(), to.getLonDeg(), to.getLatDeg(), maxDist, maxDepth, coordinateList, append);
    }

    @Override
    protected ProjectedCoordinate getCoordinateAt(final double s) {

        assert (0 <= s) && (s <= 1);

        // The fraction s scales the arc: with a 10 degree arc, s = 0.25 samples 2.5 degrees along,
        // s = 0 gives the start and s = 1 the end.
        final GeodesicData gd = geodesicLine.ArcPosition(arcLength * s, GeodesicMask.LATITUDE | GeodesicMask.LONGITUDE);
        try {
            return projection.toProjectedCoordinate(gd.lon2, gd.lat2);
        } catch (final Exception e) {
            // A failed projection is logged and yields null instead of throwing.
            log.error(String.format("Could not create projected point for lon=%e, lat=%e", gd.lon2, gd.lat2), e);
            return null;
        }
    }
}
