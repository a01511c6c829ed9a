package de.zalrarix.mpcore.gis.geo;

import java.util.List;

/**
 * Approximates a line between two geo coordinates by a series of points.
 */
public interface GeoLineGenerator {

	void addLineSegment(double fromLon, double fromLat, double toLon, double toLat, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append);

	void addLineSegment(GeoCoordinate from, GeoCoordinate to, double maxDist, int maxDepth, List<GeoCoordinate> coordinateList, boolean append);

}
