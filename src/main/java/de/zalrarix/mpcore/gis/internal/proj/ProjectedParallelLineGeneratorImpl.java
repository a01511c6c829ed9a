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
 * A LineGenerator for parallels. It extends the CurveFlattener to produce flattened parallels.
 */
public class ProjectedParallelLineGeneratorImpl extends CurveFlattener<ProjectedCoordinate> implements ProjectedLineGenerator {

    protected final static Logger log = LoggerFactory.getLogger(ProjectedParallelLineGeneratorImpl.class.getName());

    private final Projection projection;
    private double fromLon;
    private double deltaLon;
    private double atLat;

    public ProjectedParallelLineGeneratorImpl(final Projection projection) {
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
     * Adds a parallel segment to the coordinate list.
     *
     * @param fromLon Start longitude in degrees
     * @param toLon   End longitude in degrees
     * @param atLat   The latitude value
     * @param maxDist Maximum distance from flattened curve to true curve
     * @param maxDepth Maximum subdivision depth
     * @param coordinateList The list containing the flattened coordinates
     * @param append If true, start point will not be added to list as it identical to the previous segment's ending point.
     */
    public void addLineSegment(final double fromLon, final double toLon, final double atLat,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        // These fields describe the current segment for getCoordinateAt, so they must be set
        // before flattenCurve runs. The next call overwrites them.
        this.fromLon = fromLon;
        // The longitude difference is not wrapped, so the sign picks the direction. From 170 to
        // -170 the delta is -340, giving 340 degrees westward rather than 20 across the
        // antimeridian.
        deltaLon = toLon - fromLon;
        this.atLat = atLat;

        flattenCurve(maxDist, maxDepth, coordinateList, append);
    }

    @Override
    protected ProjectedCoordinate getCoordinateAt(final double s) {

        assert (0 <= s) && (s <= 1);

        // Longitude is interpolated linearly in s. For example, fromLon = 0, toLon = 40 and s =
        // 0.25 give 10.
        final double lon = fromLon + (s * deltaLon);
        try {
            return projection.toProjectedCoordinate(lon, atLat);
        } catch (final RuntimeException e) {
            log.error(String.format("Could not create projected point for lon=%e, lat=%e", lon, atLat), e);
            return null;
        }
    }


    /**
     * Adds a parallel segment to the coordinate list.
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

        // The comparison is exact with no tolerance. Any difference in latitude throws.
        if (fromLat != toLat) {
            throw new RuntimeException(String.format("Latitudes are not identical: %e %e", fromLat, toLat));
        }
        // The overload takes its arguments in the order fromLon, toLon, atLat, not lon/lat pairs.
        addLineSegment(fromLon, toLon, fromLat, maxDist, maxDepth, coordinateList, append);
    }

    @Override
    public void addLineSegment(
            final GeoCoordinate from, final GeoCoordinate to,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        addLineSegment(from.getLonDeg(), from.getLatDeg(), to.getLonDeg(), to.getLatDeg(), maxDist, maxDepth, coordinateList, append);
    }
}
