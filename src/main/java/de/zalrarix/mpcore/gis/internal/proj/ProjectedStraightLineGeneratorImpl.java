package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedCoordinate;
import de.zalrarix.mpcore.gis.proj.ProjectedLineGenerator;
import de.zalrarix.mpcore.gis.proj.Projection;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A simple LineGenerator that just adds the ending coordinates of a potential line segment,
 * ignoring maxDist and maxDepth.
 * So this is just an easy way to just retrieve the projected ending coordinates of a line segment.
 */
public class ProjectedStraightLineGeneratorImpl implements ProjectedLineGenerator {

    protected final static Logger log = LoggerFactory.getLogger(ProjectedStraightLineGeneratorImpl.class.getName());

    private final Projection projection;

    public ProjectedStraightLineGeneratorImpl(final Projection projection) {
        this.projection = projection;
    }

    @Override
    public void addLineSegment(
            final double fromLon, final double fromLat, final double toLon, final double toLat,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        // When appending, the start point is the previous segment's end point, so it is skipped to
        // avoid a duplicate.
        if (!append) {
            // Projection exceptions are not caught here. They propagate to the caller, and the
            // list may be left with only the start point added.
            coordinateList.add(projection.toProjectedCoordinate(fromLon, fromLat));
        }
        // Only the end point is added, so a segment contributes one or two coordinates, whatever
        // maxDist and maxDepth are.
        coordinateList.add(projection.toProjectedCoordinate(toLon, toLat));
    }

    @Override
    public void addLineSegment(
            final GeoCoordinate from, final GeoCoordinate to,
            final double maxDist, final int maxDepth, final List<ProjectedCoordinate> coordinateList, final boolean append) {

        addLineSegment(from.getLonDeg(), from.getLatDeg(), to.getLonDeg(), to.getLatDeg(), maxDist, maxDepth, coordinateList, append);
    }
}
