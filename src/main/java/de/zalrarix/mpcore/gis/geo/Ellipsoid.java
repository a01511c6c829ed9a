/*
 * Describes a reference ellipsoid by its axes and flattening, and creates the coordinates, bounds
 * and line interpolators tied to it.
 */
package de.zalrarix.mpcore.gis.geo;

import java.io.Serializable;

/**
 * A reference ellipsoid with axes in meters.
 */
public interface Ellipsoid extends Serializable {

	String getID();

	double getSemiMajorAxis();

	double getSemiMinorAxis();

	double getInverseFlattening();

	boolean isSphere();

	boolean isCompatibleWith(Ellipsoid ellipsoid);

	/**
	 * Longitude comes first: Example makes Berlin as (13.405, 52.52).
	 */
	GeoCoordinate createGeoCoordinate(double lonDeg, double latDeg);

	GeoBounds createGeoBounds(double refPointLonDeg, double refPointLatDeg, double widthDeg, double heightDeg);

	GeoLineInterpolator getGeoLineInterpolator(GeoCoordinate from, GeoCoordinate to, GeoLineType lineType);

}
