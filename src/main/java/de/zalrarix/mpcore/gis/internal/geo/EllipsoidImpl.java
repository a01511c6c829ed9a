/*
 * Concrete ellipsoid that creates coordinates and bounds tied to itself and selects a line
 * interpolator for geodesic or rhumb lines between two coordinates. Longitudes are normalized,
 * while latitudes outside [-90, +90] are rejected rather than wrapped; equality and hashing are
 * those of the parent fields.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.gis.geo.GeoLineInterpolator;
import de.zalrarix.mpcore.gis.geo.GeoLineType;
import de.zalrarix.mpcore.util.AngleUtil;

public class EllipsoidImpl extends AbstractEllipsoidImpl {
	
	private static final long serialVersionUID = 1L;
	
	// =================================================================================================================
	// Constructor

	EllipsoidImpl(String id, double semiMajorAxis, double semiMinorAxis, double inverseFlattening, boolean sphere) {
		super(id, semiMajorAxis, semiMinorAxis, inverseFlattening, sphere);
	}

	// =================================================================================================================
	// Implementation of Ellipsoid methods

	@Override
	public GeoCoordinate createGeoCoordinate(double lonDeg, double latDeg) {
		// Arguments are evaluated left to right, so longitude is normalized first and
		// validatedLatitude then throws RuntimeException for latitudes outside [-90, +90].
		return new GeoCoordinateImpl(this, AngleUtil.normalizedLongitude(lonDeg), validatedLatitude(latDeg));
	}

	@Override
	public GeoBounds createGeoBounds(double refPointLonDeg, double refPointLatDeg, double widthDeg, double heightDeg) {
		// The reference point is the south-west corner; width and height pass through unchanged,
		// and GeoBoundsImpl throws IllegalArgumentException for a width outside [0, 360].
		return new GeoBoundsImpl(createGeoCoordinate(refPointLonDeg, refPointLatDeg), widthDeg, heightDeg);
	}
	
	/**
	 * Only GEODESIC and RHUMB are handled; every other type throws IllegalArgumentException, and
	 * null throws NullPointerException from the switch.
	 */
	public GeoLineInterpolator getGeoLineInterpolator(GeoCoordinate from, GeoCoordinate to, GeoLineType lineType) {
		switch (lineType) {
		case GEODESIC: 
			return new GeodesicLineInterpolatorImpl(from, to);
		case RHUMB: 
			return new RhumbLineInterpolatorImpl(from, to);
		default:
			throw new IllegalArgumentException("Unsupported line type: " + lineType.getClass().getName());
		}
	}
	
	// ===============================================================================================
	// Implementation of Object methods hashCode() and equals() 

	@Override
	public int hashCode() {
		// Delegates so the hash stays consistent with equals, which also rests on the parent
		// comparison.
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		return true;
	}

}
