/*
 * Declares projection creation by CRS ID and parameter map, local projections around a point or
 * within bounds, and lookups of supported IDs, parameter keys and a default ID.
 */
package de.zalrarix.mpcore.gis.proj;

import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;

import java.util.Collection;
import java.util.Map;

/**
 * Creates projections by CRS ID and parameters.
 */
public interface ProjectionFactory {

	/**
	 * ProjectionFactoryImpl takes a null map as empty and missing values as 0, and throws
	 * IllegalArgumentException for an unknown CRS ID.
	 */
	Projection createProjection(String crsId, Map<String, Object> parameters);

	Projection createLocalProjection(GeoCoordinate location);

	Projection createLocalProjection(GeoBounds bounds);

	Collection<String> getSupportedCRSIDs();

	String getDefaultCRSID();

	Collection<String> getSupportedParameters();

	Map<String, Object> parametersForLocation(double lonDeg, double latDeg, double crsLonLatDelta);

}
