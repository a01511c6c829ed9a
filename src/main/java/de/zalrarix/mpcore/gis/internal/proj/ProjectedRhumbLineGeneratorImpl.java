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
 * A LineGenerator for rhumb lines. It extends the CurveFlattener to produce flattened rhumb lines.
 */
public class ProjectedRhumbLineGeneratorImpl extends CurveFlattener<ProjectedCoordinate> implements ProjectedLineGenerator {

    /**
     * Rhumb lines are interpolated as straight lines in the rhumbMercator plane, and each point is
     * then reprojected into the target projection.
     */
    protected final static Logger log = LoggerFactory.getLogger(ProjectedRhumbLineGeneratorImpl.class.getName());

    private final Projection projection;
    private final Projection rhumbMercator;
    private ProjectedCoordinate from;
    private ProjectedCoordinate to;
    private double deltaX;
    private double deltaY;

    public ProjectedRhumbLineGeneratorImpl(final Projection projection, final Projection rhumbMercator) {
        this.projection = projection;
        this.rhumbMercator = rhumbMercator;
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
     * Adds a rhumb line segment to the coordinate list.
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

        // End points go into the rhumbMercator plane, not the target projection. Exceptions here
        // are not caught and reach the caller.
        from = rhumbMercator.toProjectedCoordinate(fromLon, fromLat);
        to = rhumbMercator.toProjectedCoordinate(toLon, toLat);
        // These deltas, together with from, define the straight segment sampled by
        // getCoordinateAt. The next call overwrites them.
        deltaX = to.getX() - from.getX();
        deltaY = to.getY() - from.getY();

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

        // Interpolation is linear in rhumbMercator x/y. So s = 0.5 is the midpoint in that plane,
        // which is generally not the midpoint in latitude.
        final double x = from.getX() + (s * deltaX);
        final double y = from.getY() + (s * deltaY);
        try {
            // The rhumbMercator point goes back to geographic coordinates first, then into the
            // target projection.
            return projection.toProjectedCoordinate(rhumbMercator.toGeoCoordinate(x, y));
        } catch (final Exception e) {
            log.error("Could not create projected point.", e);
            return null;
        }
    }
}
