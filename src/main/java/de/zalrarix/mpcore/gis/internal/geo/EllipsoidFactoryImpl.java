/*
 * Creates ellipsoids from a semi-major axis and an inverse flattening, deriving the semi-minor
 * axis, and hands out one shared WGS84 instance. It also builds bounds builders, either bound to
 * an ellipsoid up front or taking it from the given coordinates, and picks a line generator class
 * per line type, returning a new generator on each call.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.EllipsoidFactory;
import de.zalrarix.mpcore.gis.geo.GeoBoundsBuilder;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineGenerator;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.geo.GeoLineType;

import java.util.List;

public class EllipsoidFactoryImpl implements EllipsoidFactory {

	/**
	 * Built once in the static block, so every createWGS84 call returns this same object.
	 */
	private static final Ellipsoid WGS84; 
	
	// ======================================================================
	// Static stuff (constants, etc.)
	
	static {
		final double a_wgs84 = 6378137.0;
		// Passed to EllipsoidImpl as the inverse flattening argument.
		final double f_wgs84 = 298.257223563;
		// b = a - a/invf = 6378137 - 21384.6858 ≈ 6356752.3142 meters.
		final double b_wgs84 = a_wgs84 - a_wgs84/f_wgs84;
		WGS84 = new EllipsoidImpl("WGS84", a_wgs84, b_wgs84, f_wgs84, false);
	}
	
	// =================================================================================================================
	// Implementation of EllipsoidFactory
	
	public Ellipsoid createWGS84() {
		return WGS84;
	}
	
	/**
	 * The asserts run only with assertions enabled; otherwise non-positive values pass through
	 * unchecked.
	 */
	public Ellipsoid createEllipsoid(String id, double semiMajorAxis, double inverseFlattening) {
		assert semiMajorAxis > 0.0;
		assert inverseFlattening > 0.0;
		// An infinite inverse flattening marks a sphere with b = a, e.g. a = 6371000 gives b =
		// 6371000; otherwise a = 1000 and invf = 4 gives b = 750.
		boolean sphere = Double.isInfinite(inverseFlattening);
		double semiMinorAxis;
		if (sphere) {
			semiMinorAxis = semiMajorAxis;
		}
		else {
			semiMinorAxis = semiMajorAxis - semiMajorAxis/inverseFlattening;
		}
		return new EllipsoidImpl(id, semiMajorAxis, semiMinorAxis, inverseFlattening, sphere);
	}

	@Override
	public GeoBoundsBuilder createGeoBoundsBuilder(Ellipsoid ellipsoid) {
		return new GeoBoundsBuilderImpl(ellipsoid);
	}
	
	/**
	 * The ellipsoid comes from the first coordinate; all later ones must carry an equal ellipsoid.
	 */
	public GeoBoundsBuilder createGeoBoundsBuilder(GeoCoordinate... locations) {
		return new GeoBoundsBuilderImpl(locations);
	}
	
	public GeoBoundsBuilder createGeoBoundsBuilder(List<GeoCoordinate> locations) {
		return new GeoBoundsBuilderImpl(locations);
	}

	// =================================================================================================================
	// Implementation of EllipsoidFactory - GeoLineGenerator methods

	public GeoLineGenerator createGeoLineGenerator(GeoLineInterpolator geoLineInterpolator) {
		return new GeoInterpolatedLineGeneratorImpl(geoLineInterpolator);
	}
	
	/**
	 * A null line type throws NullPointerException from the switch; the throw after it is reached
	 * only by a constant not listed here.
	 */
	public GeoLineGenerator getGeoLineGenerator(Ellipsoid ellipsoid, GeoLineType lineType) {
		switch (lineType) {
			case STRAIGHT:
				return new GeoStraightLineGeneratorImpl(ellipsoid);	
			case GEODESIC:
				return new GeoGeodesicLineGeneratorImpl(ellipsoid);
			case RHUMB:
				return new GeoRhumbLineGeneratorImpl(ellipsoid);
			case MERIDIAN:
				return new GeoMeridianLineGeneratorImpl(ellipsoid);
			case PARALLEL:
				return new GeoParallelLineGeneratorImpl(ellipsoid);
		}
		throw new IllegalArgumentException("Unsupported line type: " + lineType.getClass().getName());
	}
	
}
