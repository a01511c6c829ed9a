/*
 * Creates ellipsoids, either WGS84 or from an ID, a semi-major axis and an inverse flattening,
 * plus bounds builders and line generators for them.
 */
package de.zalrarix.mpcore.gis.geo;

import de.zalrarix.mpcore.gis.GISContext;

import java.util.List;

/**
 * Creates ellipsoids, geo bounds builders and geo line generators.
 */
public interface EllipsoidFactory {

	/**
	 * ProjectionFactoryImpl and ProjectionImpl fetch WGS84 through this on each call.
	 */
	static EllipsoidFactory get() {
		return GISContext.get().getEllipsoidFactory();
	}

	Ellipsoid createWGS84();

	Ellipsoid createEllipsoid(String id, double semiMajorAxis, double inverseFlattening);

	GeoBoundsBuilder createGeoBoundsBuilder(Ellipsoid ellipsoid);

	GeoBoundsBuilder createGeoBoundsBuilder(GeoCoordinate... locations);

	GeoBoundsBuilder createGeoBoundsBuilder(List<GeoCoordinate> locations);

	GeoLineGenerator createGeoLineGenerator(GeoLineInterpolator geoLineInterpolator);

	GeoLineGenerator getGeoLineGenerator(Ellipsoid ellipsoid, GeoLineType lineType);

}
