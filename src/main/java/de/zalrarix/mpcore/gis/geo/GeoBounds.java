package de.zalrarix.mpcore.gis.geo;

/**
 * A rectangular area on an ellipsoid, which may cross the 180th meridian.
 */
public interface GeoBounds {

	Ellipsoid getEllipsoid();

	double getWestBoundLongitude();

	double getEastBoundLongitude();

	double getSouthBoundLatitude();

	double getNorthBoundLatitude();

	GeoCoordinate getRefPoint();

	double getWidthDeg();

	double getHeightDeg();

	boolean contains(GeoCoordinate coordinate);

	boolean contains(double lonDeg, double latDeg);

	boolean encloses(GeoBounds geoBounds);

	boolean intersects(GeoBounds geoBounds);

}
