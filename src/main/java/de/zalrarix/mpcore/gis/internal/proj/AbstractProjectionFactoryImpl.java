/*
 * Base for projection factories. It fixes four supported CRS identifiers and four parameter names,
 * and builds local Lambert conformal conic projections around a point or over a bounds. The result
 * goes through createProjection with a parameter map. Helpers read and check such maps, so
 * subclasses can validate keys before projecting and take numeric values with defaults.
 */
package de.zalrarix.mpcore.gis.internal.proj;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.proj.Projection;
import de.zalrarix.mpcore.gis.proj.ProjectionFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractProjectionFactoryImpl implements ProjectionFactory {

	protected final static String WGS84PseudoMercator = "WGS84-PseudoMercator";
	protected final static String WGS84Mercator = "WGS84-Mercator";
	protected final static String WGS84LambertConformalConic = "WGS84-LambertConformalConic";
	protected final static String WGS84TransverseMercator = "WGS84-TransverseMercator";

	/**
	 * Arrays.asList gives a fixed-size list, and getSupportedCRSIDs returns it directly, so add or
	 * remove through that collection throws UnsupportedOperationException. Its order matters
	 * because index 0 is the default CRS.
	 */
	protected final List<String> supportedCRSIDs = Arrays.asList(WGS84PseudoMercator, WGS84Mercator, WGS84LambertConformalConic, WGS84TransverseMercator);

	/**
	 * These are the only keys checkParameterKeys accepts.
	 */
	protected final List<String> supportedParameters = Arrays.asList("standard_parallel_1", "standard_parallel_2", "central_meridian", "latitude_of_origin");

	public AbstractProjectionFactoryImpl() {
		// nothing
	}
	
	@Override
	public Projection createLocalProjection(GeoCoordinate location) {
		// conical, both standard parallels at the location
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("central_meridian", location.getLonDeg());
		parameters.put("latitude_of_origin", location.getLatDeg());
		parameters.put("standard_parallel_1", location.getLatDeg());
		parameters.put("standard_parallel_2", location.getLatDeg());
		return createProjection(WGS84LambertConformalConic, parameters);
	}
	
	public Projection createLocalProjection(GeoBounds bounds) {
		// centered conical
		Ellipsoid ellipsoid = bounds.getEllipsoid();
		GeoCoordinate refPoint = bounds.getRefPoint();
		// The centre of the bounds becomes the projection origin. For example, a corner at lon 10,
		// lat 40 with width 4 and height 8 gives a centre at lon 12, lat 44.
		GeoCoordinate location = ellipsoid.createGeoCoordinate(refPoint.getLonDeg() + bounds.getWidthDeg() / 2,
				refPoint.getLatDeg() + bounds.getHeightDeg() / 2);
		// we take 25% and 75%
		double deltaHeightDeg =  bounds.getHeightDeg() / 4;
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("central_meridian", location.getLonDeg());
		parameters.put("latitude_of_origin", location.getLatDeg());
		// With height 8 the delta is 2, so in that example the standard parallels land at 46 and
		// 42, halfway between the centre and each edge.
		parameters.put("standard_parallel_1", location.getLatDeg() + deltaHeightDeg);
		parameters.put("standard_parallel_2", location.getLatDeg() - deltaHeightDeg);
		return createProjection(WGS84LambertConformalConic, parameters);
	}
	
	public Collection<String> getSupportedCRSIDs() {
		return supportedCRSIDs;
	}

	public String getDefaultCRSID() {
		return supportedCRSIDs.get(0);
	}

	public Collection<String> getSupportedParameters() {
		return supportedParameters;
	}

	public Map<String, Object> parametersForLocation(double lonDeg, double latDeg, double crsLonLatDelta) {
		// A delta of 0 keeps the raw location. Otherwise the value snaps to the nearest multiple
		// of the delta: lon 13.4 with delta 6 gives rint(2.23) = 2, so 12, and lat 52.5 gives
		// rint(8.75) = 9, so 54. rint rounds halves to even, so 3 / 6 = 0.5 snaps to 0.
		double centralMeridian = crsLonLatDelta == 0 ? lonDeg : Math.rint(lonDeg / crsLonLatDelta) * crsLonLatDelta;
		double latitudeOfOrigin = crsLonLatDelta == 0 ? latDeg : Math.rint(latDeg / crsLonLatDelta) * crsLonLatDelta;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("central_meridian", centralMeridian);
		map.put("latitude_of_origin", latitudeOfOrigin);
		return map;
	}

	protected double getParameter(Map<String, Object> parameters, String key, double defaultValue) {
		if (parameters != null) {
			Object value = parameters.get(key);
			// A stored value that is not a Double fails with ClassCastException. A missing key and
			// a null map both yield the default.
			return value != null ? (Double) value : defaultValue;
		} else {
			return defaultValue;
		}
	}

	protected void checkParameterKeys(Map<String, Object> parameters) {
		if (parameters != null) {
			// A null map passes. Any key outside supportedParameters throws, and the message names
			// the first such key met during iteration.
			for (String key : parameters.keySet()) {
				if (!supportedParameters.contains(key)) {
					throw new RuntimeException("Illegal parameter: " + key);
				}
			}
		}
	}

}
