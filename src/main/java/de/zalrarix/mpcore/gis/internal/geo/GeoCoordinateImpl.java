/*
 * A JTS Coordinate whose x is longitude and y latitude in degrees, both normalized on
 * construction, carrying the ellipsoid it belongs to. Equality and hashing combine the inherited
 * x/y comparison with the ellipsoid, so equal positions on ellipsoids that are not equal differ.
 */
package de.zalrarix.mpcore.gis.internal.geo;

import de.zalrarix.mpcore.gis.geo.Ellipsoid;
import de.zalrarix.mpcore.gis.geo.GeoCoordinate;
import de.zalrarix.mpcore.util.AngleUtil;

import java.util.Objects;

import org.locationtech.jts.geom.Coordinate;

/**
 * GeoCoordinateImpl represents a location or position on a geodetic ellipsoid.
 */
public class GeoCoordinateImpl extends Coordinate implements GeoCoordinate {

	private static final long serialVersionUID = 1L;
	/**
	 * Part of equals and hashCode; equality here includes the ellipsoid identifier.
	 */
	private final Ellipsoid ellipsoid;
	
	// ====================================================================================
	// Constructor 
	
	public GeoCoordinateImpl(Ellipsoid ellipsoid, double lonDeg, double latDeg) {
		super();
		this.ellipsoid = ellipsoid;
		// Normalizing here covers direct construction too; note latitude goes through
		// normalizedLatitude, whereas EllipsoidImpl.createGeoCoordinate rejects out-of-range
		// latitudes before this point.
		this.x = AngleUtil.normalizedLongitude(lonDeg);
		this.y = AngleUtil.normalizedLatitude(latDeg);
	}

	// ====================================================================================
	// Implementation of GeoCoordinate methods 

	@Override
	public Ellipsoid getEllipsoid() {
		return ellipsoid;
	}
	
	@Override
	public double getLonDeg() {
		return this.x;
	}

	@Override
	public double getLatDeg() {
		return this.y;
	}

	// ====================================================================================
	// Overridden Object method toString()
	
	@Override
	public String toString() {
		return "GeoCoordinate [lonDeg=" + x + ", latDeg=" + y + "]";
	}
	
	// ===============================================================================================
	// Implementation of Object methods hashCode() and equals() 

	@Override
	public int hashCode() {
		final int prime = 31;
		// JTS Coordinate hashes x and y; the ellipsoid hash is folded in with the usual factor of
		// 31.
		int result = super.hashCode();
		result = prime * result + Objects.hash(ellipsoid);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// JTS Coordinate.equals compares only x and y, so z plays no part here.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		GeoCoordinateImpl other = (GeoCoordinateImpl) obj;
		return Objects.equals(ellipsoid, other.ellipsoid);
	}
	
}
