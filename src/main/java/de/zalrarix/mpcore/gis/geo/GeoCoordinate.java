package de.zalrarix.mpcore.gis.geo;

/**
 * A location on an ellipsoid, in degrees.
 */
public interface GeoCoordinate {

	Ellipsoid getEllipsoid();

	double getLonDeg();

	double getLatDeg();

}
