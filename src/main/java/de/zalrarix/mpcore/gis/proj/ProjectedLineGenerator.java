package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.geo.GeoCoordinate;

import java.util.List;

/**
 * Approximates a line between two geo coordinates by a series of projected points.
 */
public interface ProjectedLineGenerator {

	void addLineSegment(double fromLon, double fromLat, double toLon, double toLat, double maxDist, int maxDepth, List<ProjectedCoordinate> coordinateList, boolean append);

	void addLineSegment(GeoCoordinate from, GeoCoordinate to, double maxDist, int maxDepth, List<ProjectedCoordinate> coordinateList, boolean append);

}
