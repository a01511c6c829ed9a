package de.zalrarix.mpcore.gis.geo;

/**
 * Result of a distance query from a line to a point.
 */
public interface GeoLinePointDistance {

	double getDistanceMeters();

	double getNormalizedLocation();

	GeoCoordinate getLocation();

}
