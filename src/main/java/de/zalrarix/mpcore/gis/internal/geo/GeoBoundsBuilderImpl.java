/*
 * Accumulates lon/lat points into a JTS Envelope kept in de-normalized longitude space: each new
 * longitude is placed relative to the previous one, so a run of points crossing the antimeridian
 * stays contiguous and the width is measured along that run. The ellipsoid is set by the
 * constructor or the first added coordinate and every later coordinate must carry an equal one.
 * Before any point is added the getters return NaN (the de-normalized min/max getters throw
 * instead); reset clears the points but keeps the ellipsoid. toGeoBounds turns the result into
 * bounds anchored at the south-west corner.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoBounds;
import de.zalrarix.mpcore.gis.geo.GeoBoundsBuilder;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.util.AngleUtil;

import java.util.List;
import java.util.Objects;

import org.locationtech.jts.geom.Envelope;

public class GeoBoundsBuilderImpl 
implements GeoBoundsBuilder {
	
	// =================================================================================================================
	// Attributes
	
	private Ellipsoid ellipsoid = null;
	
	/**
	 * Null means no point added yet; its x values may lie outside [-180, +180].
	 */
	private Envelope deNormalizedBounds;
	/**
	 * Longitude of the last added point in de-normalized space; NaN after reset and read only once
	 * bounds are defined.
	 */
	private double prevDeNormalizedLonDeg;
	
	// =================================================================================================================
	// Constructors

	public GeoBoundsBuilderImpl(Ellipsoid ellipsoid) {
		this.ellipsoid = ellipsoid;
	}
	
	/**
	 * An empty argument list leaves the ellipsoid null, so a later addCoordinate(double, double)
	 * throws NullPointerException.
	 */
	public GeoBoundsBuilderImpl(GeoCoordinate... locations) {
		for (GeoCoordinate location : locations) {
			addCoordinate(location);
		}
	}

	public GeoBoundsBuilderImpl(List<GeoCoordinate> locations) {
		for (GeoCoordinate location : locations) {
			addCoordinate(location);
		}
	}

	// =================================================================================================================
	// Implementation of GeoBoundsBuilder methods
	
	public void addCoordinate(GeoCoordinate location) {
		// Equality includes the ellipsoid identifier, so numerically identical ellipsoids with
		// different identifiers are rejected.
		if (ellipsoid == null) {
			ellipsoid = location.getEllipsoid();
		}
		else if (!ellipsoid.equals(location.getEllipsoid())) {
			throw new IllegalArgumentException("Inconsistent ellipsoids.");
		}
		addCoordinate(location.getLonDeg(), location.getLatDeg());
	}
	
	@Override
	public void addCoordinate(double lonDeg, double latDeg) {
		Objects.requireNonNull(ellipsoid, "Ellipsoid must be defined.");
		checkLonLatRange(lonDeg, latDeg);
		// The first point is its own predecessor, so its longitude enters the envelope unshifted.
		if (!isDefined()) {
			this.deNormalizedBounds = new Envelope();
			this.prevDeNormalizedLonDeg = lonDeg;
		}
		// Keep longitudes continuous across the antimeridian by relating each one to its predecessor
		double deNormalizedLonDeg = AngleUtil.normalizeLongitudeRelativeToPoint(lonDeg, prevDeNormalizedLonDeg);
		deNormalizedBounds.expandToInclude(deNormalizedLonDeg, latDeg);
		this.prevDeNormalizedLonDeg = deNormalizedLonDeg;
	}
	
	/**
	 * The ellipsoid stays set, so points of the same ellipsoid can be added again.
	 */
	public void reset() {
		this.deNormalizedBounds = null; 
		this.prevDeNormalizedLonDeg = Double.NaN;
	}
	
	public boolean isDefined() {
		return deNormalizedBounds != null;
	}

	/**
	 * Unlike the NaN-returning getters, this throws NullPointerException when no point was added.
	 */
	public double getDeNormalizedMinLongitude() {
		return this.deNormalizedBounds.getMinX();
	}

	public double getDeNormalizedMaxLongitude() {
		return this.deNormalizedBounds.getMaxX();
	}

	public GeoCoordinate getRefPoint() {
		return Objects.requireNonNull(ellipsoid, "Ellipsoid must be defined.").createGeoCoordinate(getRefPointLongitude(), getRefPointLatitude());
	}

	/**
	 * The reference point is the south-west corner: normalized west longitude, south latitude.
	 */
	public double getRefPointLongitude() {
		return getWestBoundLongitude();
	}
	
	public double getRefPointLatitude() {
		return getSouthBoundLatitude();
	}
	
	public double getWidthDeg() {
		if (isDefined()) {
			return this.deNormalizedBounds.getWidth();
		}
		return Double.NaN;
	}

	public double getHeightDeg() {
		if (isDefined()) {
			return this.deNormalizedBounds.getHeight();
		}
		return Double.NaN;
	}

	public GeoCoordinate getCenterPoint() {
		return Objects.requireNonNull(ellipsoid, "Ellipsoid must be defined.").createGeoCoordinate(getCenterPointLongitude(), getCenterPointLatitude());
	}

	public double getCenterPointLongitude() {
		if (isDefined()) {
			// West edge plus half the width, wrapped back into range: west 170 with width 20 gives
			// 180 before normalization.
			return AngleUtil.normalizedLongitude(getRefPointLongitude() + 0.5 * getWidthDeg());
		}
		return Double.NaN;
	}

	public double getCenterPointLatitude() {
		if (isDefined()) {
			return getRefPointLatitude() + 0.5 * getHeightDeg();
		}
		return Double.NaN;
	}

	public double getSouthBoundLatitude() {
		if (isDefined()) {
			return this.deNormalizedBounds.getMinY();
		}
		return Double.NaN;
	}

	public double getNorthBoundLatitude() {
		if (isDefined()) {
			return this.deNormalizedBounds.getMaxY();
		}
		return Double.NaN;
	}

	public double getWestBoundLongitude() {
		if (isDefined()) {
			return AngleUtil.normalizedLongitude(this.deNormalizedBounds.getMinX());
		}
		return Double.NaN;
	}

	public double getEastBoundLongitude() {
		if (isDefined()) {
			return AngleUtil.normalizedLongitude(this.deNormalizedBounds.getMaxX());
		}
		return Double.NaN;
	}

	@Override
	public GeoBounds toGeoBounds() {
		// A de-normalized run can span more than one turn, so width is capped at 360, e.g. 370
		// becomes 360; height is capped so the north bound stays at or below 90.
		final double w = Math.min(getWidthDeg(), 360.0);
		final double h = Math.min(getHeightDeg(), 90.0 - getRefPointLatitude());
		return Objects.requireNonNull(ellipsoid, "Ellipsoid must be defined.").createGeoBounds(getRefPointLongitude(), getRefPointLatitude(), w, h);
	}
	
	public boolean containsCoordinate(GeoCoordinate location) {
		return containsCoordinate(location.getLonDeg(), location.getLatDeg());
	}
	
	public boolean containsCoordinate(double lonDeg, double latDeg) {
		if (isDefined()) {
			checkLonLatRange(lonDeg, latDeg);
			// Containment is measured from the de-normalized west edge: the longitude is related
			// to it and, if still west of it, moved one full turn east before the envelope test.
			double refPointLonDeg = deNormalizedBounds.getMinX();
			double deNormLonDeg = AngleUtil.normalizeLongitudeRelativeToPoint(lonDeg, refPointLonDeg);
			if (deNormLonDeg < refPointLonDeg) {
				deNormLonDeg += 360.0;
			}
			return deNormalizedBounds.contains(deNormLonDeg, latDeg);
		}
		return false;
	}
	
	// ============================================================================================
	// Internal utility methods
	
	private void checkLonLatRange(double lonDeg, double latDeg) {
		// Both ranges are inclusive; NaN passes, since every comparison with it is false.
		if (lonDeg < -180.0 || lonDeg > +180.0) {
			throw new IllegalArgumentException("Longitude out of bounds [-180°, +180°]: " + lonDeg);
		}
		if (latDeg < -90.0 || latDeg > +90.0) {
			throw new IllegalArgumentException("Latitude out of bounds [-90°, +90°]: " + latDeg);
		}
	}
	
}
