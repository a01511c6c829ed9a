package de.zalrarix.mpcore.gis.geo;

/**
 * A line between two geo coordinates, parameterized by t in [0, 1].
 */
public interface GeoLineInterpolator {

	Ellipsoid getEllipsoid();

	GeoCoordinate getFrom();

	GeoCoordinate getTo();

	double getDistanceMeters();

	GeoCoordinate getLocationAt(double t);

	double getAzimuthDegAt(double t);

}
