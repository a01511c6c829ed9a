package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedLineGenerator;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.util.jts.CurveFlattener;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A LineGenerator for meridians. It extends the CurveFlattener to produce flattened meridians.
 */
public class ProjectedMeridianLineGeneratorImpl extends CurveFlattener<ProjectedCoordinate> implements ProjectedLineGenerator {

    protected final static Logger log = LoggerFactory.getLogger(ProjectedMeridianLineGeneratorImpl.class.getName());

    private final Projection projection;
    private double fromLat;
    private double deltaLat;
    private double atLon;

    public ProjectedMeridianLineGeneratorImpl(final Projection projection) {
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

    /**
     * Adds a meridian segment to the coordinate list.
     *
     * @param fromLat Start latitude in degrees
     * @param toLat   End latitude in degrees
     * @param atLon   The longitude value
     * @param maxDist Maximum distance from flattened curve to true curve
     * @param maxDepth Maximum subdivision depth
     * @param coordinateList The list containing the flattened coordinates
     * @param append If true, start point will not be added to list as it identical to the previous segment's ending point.
     */
    public void addLineSegment(final double fromLat, final double toLat, final double atLon,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        // These fields describe the current segment for getCoordinateAt, so they must be set
        // before flattenCurve runs. The next call overwrites them.
        this.fromLat = fromLat;
        deltaLat = toLat - fromLat;
        this.atLon = atLon;

        flattenCurve(maxDist, maxDepth, coordinateList, append);
    }

    @Override
    protected ProjectedCoordinate getCoordinateAt(final double s) {

        assert (0 <= s) && (s <= 1);

        // Latitude is interpolated linearly in s. For example, fromLat = 10, toLat = 50 and s =
        // 0.25 give 10 + 0.25 * 40 = 20.
        final double lat = fromLat + (s * deltaLat);
        try {
            return projection.toProjectedCoordinate(atLon, lat);
        } catch (final RuntimeException e) {
            log.error(String.format("Could not create projected point for lon=%e, lat=%e", atLon, lat), e);
            return null;
        }
    }


    /**
     * Adds a meridian segment to the coordinate list.
     *
     * @param fromLon Start longitude in degrees
     * @param fromLat Start latitude in degrees
     * @param toLon End longitude in degrees
     * @param toLat End latitude in degrees
     * @param maxDist Maximum distance from flattened curve to true curve
     * @param maxDepth Maximum subdivision depth
     * @param coordinateList The list containing the flattened coordinates
     * @param append If true, start point will not be added to list as it identical to the previous segment's ending point.
     */
    @Override
    public void addLineSegment(
            final double fromLon, final double fromLat, final double toLon, final double toLat,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        // The comparison is exact with no tolerance, so 10.0 and 10.0000001 are treated as
        // different longitudes and throw.
        if (fromLon != toLon) {
            throw new RuntimeException(String.format("Longitudes are not identical: %e %e", fromLon, toLon));
        }
        // The overload takes its arguments in the order fromLat, toLat, atLon, not lon/lat pairs.
        addLineSegment(fromLat, toLat, fromLon, maxDist, maxDepth, coordinateList, append);
    }

    @Override
    public void addLineSegment(
            final GeoCoordinate from, final GeoCoordinate to,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        addLineSegment(from.getLonDeg(), from.getLatDeg(), to.getLonDeg(), to.getLatDeg(), maxDist, maxDepth, coordinateList, append);
    }
}
