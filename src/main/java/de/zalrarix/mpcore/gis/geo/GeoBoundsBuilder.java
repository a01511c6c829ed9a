/*
 * Accumulates longitude/latitude points one at a time through addCoordinate. It reports the
 * resulting box by its edges, reference point, centre and size, or as a GeoBounds through
 * toGeoBounds. reset starts over, and EllipsoidFactory hands out builders that start empty or
 * already hold a list of locations.
 */
package de.zalrarix.mpcore.gis.geo;

/**
 * Collects coordinates into geo bounds.
 */
public interface GeoBoundsBuilder {

	void addCoordinate(GeoCoordinate location);

	void addCoordinate(double lonDeg, double latDeg);

	void reset();

	boolean isDefined();

	double getDeNormalizedMinLongitude();

	double getDeNormalizedMaxLongitude();

	GeoCoordinate getRefPoint();

	double getRefPointLongitude();

	double getRefPointLatitude();

	double getWidthDeg();

	double getHeightDeg();

	GeoCoordinate getCenterPoint();

	double getCenterPointLongitude();

	double getCenterPointLatitude();

	double getSouthBoundLatitude();

	double getNorthBoundLatitude();

	double getWestBoundLongitude();

	double getEastBoundLongitude();

	GeoBounds toGeoBounds();

	boolean containsCoordinate(GeoCoordinate location);

	boolean containsCoordinate(double lonDeg, double latDeg);

}
